/*
 * Delayed task from scheduleNewList: when no fetch is running and the current id is neither null
 * nor "0", it fetches the server list using that id's stored version.
 */
package selnotia.pindao;

import selnotia.util.Logger;

class NewListLoader implements Runnable {
	final PindaoListCache owner;

	NewListLoader(PindaoListCache cache) {
		this.owner = cache;
	}

	public void run() {
		Logger.log(PindaoListCache.LOG_TAG, "into getNewPindaoList-run(): bLoading:" + owner.loading + " udid:" + owner.currentUdid);
		String udid = owner.appPrefs.getSystemInfoValue("ibg_udid");
		if (!owner.loading && udid != null && !udid.equals("0")) {
			int ver = owner.settingsStore.getVer(udid);
			owner.fetchNetworkList(ver);
		}

	}
}
