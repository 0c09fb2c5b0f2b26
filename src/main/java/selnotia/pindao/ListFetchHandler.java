/*
 * Applies the reply of a list fetch on the handler thread. With ret true it stores the server
 * version, parses the nested list text into the cache, saves it as the versioned copy and clears
 * the steady state before notifying the listener. With ret false it uploads the local list if this
 * was a first fetch (version 0 or less), and rebuilds the list from defaults when it holds no
 * huashuo-kind items. A null reply changes nothing, and the loading flag is released at the end in
 * every case.
 */
package selnotia.pindao;

import android.widget.Toast;

import selnotia.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class ListFetchHandler implements Runnable {
	final PindaoListCache owner;

	ListFetchHandler(PindaoListCache cache) {
		this.owner = cache;
	}

	public void run() {
		try {
			if (owner.networkJson != null && owner.networkJson.getBoolean("ret")) {
				int ver = owner.networkJson.getInt("ver");
				owner.settingsStore.setVer(owner.currentUdid, ver);
				// The list arrives as a JSON string inside the reply, so it is parsed a second
				// time.
				String list = owner.networkJson.getString("list");
				JSONObject json = new JSONObject(list);
				owner.parseJsonList(json);
				owner.removeDuplicates();
				boolean bRet = PindaoInfoReader.savePindaoList(owner.appPrefs, ver, owner.appPrefs.getSystemInfoValue("ibg_udid"), json.toString());
				if (bRet) {
					// A state of 0 marks the list as matching the server; the write is retried
					// once because a commit can fail.
					bRet = owner.settingsStore.setSteadyState(owner.currentUdid, 0L);
					if (!bRet) {
						bRet = owner.settingsStore.setSteadyState(owner.currentUdid, 0L);
					}

					if (owner.listener != null) {
						owner.listener.onLoaded(owner.pindaoList);
					}

					Logger.log(PindaoListCache.LOG_TAG, "save network pindaolist success!");
				} else {
					if (owner.showToast) {
						Toast.makeText(owner.context, "云同步的频道无法写入SD卡，请检查SD是否已满或者未挂载", Toast.LENGTH_LONG).show();
					}

					Logger.log(PindaoListCache.LOG_TAG, "save network pindaolist  failed!");
				}
			} else if (owner.networkJson != null && !owner.networkJson.getBoolean("ret")) {
				Logger.log(PindaoListCache.LOG_TAG, "getNetworkVer:" + owner.networkVer);
				if (owner.networkVer <= 0) {
					// A null list keeps the current one and only saves it locally, which stamps it
					// for the upload that follows.
					owner.onLoaded((ArrayList<PindaoChannel>)null);
					owner.backupToNetwork();
					if (owner.showToast) {
						Toast.makeText(owner.context, "初始化频道将进行云备份...", Toast.LENGTH_SHORT).show();
					}
				}

				// A list with no huashuo-kind items is replaced by the defaults, which
				// saveInitData stamps for upload.
				if (owner.countUserItems() <= 0) {
					if (owner.showToast) {
						Toast.makeText(owner.context, "重新初始化频道..", Toast.LENGTH_SHORT).show();
					}

					owner.saveInitData(owner.currentUdid);
					owner.backupToNetwork();
					if (owner.listener != null) {
						owner.listener.onLoaded(owner.pindaoList);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also reached after an exception, so a failed reply does not block later fetches.
		owner.loading = false;
	}
}
