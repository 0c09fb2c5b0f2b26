/*
 * Receives the reply to a list upload, keeps it on the cache and posts the cache's
 * SaveResultHandler, using the requester's handler when the cache has none of its own.
 */
package selnotia.pindao;

import selnotia.net.JsonCallback;
import selnotia.util.Logger;

import org.json.JSONObject;

class SaveListCallback implements JsonCallback {
	final PindaoListCache owner;

	SaveListCallback(PindaoListCache cache) {
		this.owner = cache;
	}

	public void onResult(JSONObject json) {
		owner.savedJson = json;
		Logger.log(PindaoListCache.LOG_TAG, "save-network-pindaolist-json:" + json);
		if (owner.handler == null) {
			owner.handler = owner.netClient.handler;
		}

		owner.handler.post(owner.onListSaved);
	}
}
