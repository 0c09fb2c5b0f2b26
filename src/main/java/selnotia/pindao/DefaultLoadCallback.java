/*
 * Fallback load listener for PindaoListCache: it logs the list size (0 for null) and stores the
 * given list as the cache's current list.
 */
package selnotia.pindao;

import selnotia.util.Logger;

import java.util.ArrayList;

class DefaultLoadCallback implements PindaoListCache.LoadCallback {
	final PindaoListCache owner;

	DefaultLoadCallback(PindaoListCache cache) {
		this.owner = cache;
	}

	public void onLoaded(ArrayList<PindaoChannel> list) {
		Logger.log(PindaoListCache.LOG_TAG, "into mDefaultLoadCallback! ret-network-pindaolist-size:" + (list != null ? list.size() : 0));
		this.owner.pindaoList = list;
	}
}
