/*
 * Receives the reply of a list fetch, stores it on the cache and posts the cache's
 * ListFetchHandler to the requester's handler, not to the cache's own handler.
 */
package selnotia.pindao;

import selnotia.net.JsonCallback;
import selnotia.util.Logger;

import org.json.JSONObject;

class ListFetchCallback implements JsonCallback {
	final PindaoListCache owner;

	ListFetchCallback(PindaoListCache cache) {
		this.owner = cache;
	}

	public void onResult(JSONObject json) {
		owner.networkJson = json;
		Logger.log(PindaoListCache.LOG_TAG, "get-network-pindaolist-json:" + json);
		owner.netClient.handler.post(owner.onListFetched);
	}
}
