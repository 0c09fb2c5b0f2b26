/*
 * Stores the address list JSON in addrListJson first, then posts addrListLoadedRunnable to the
 * handler, which reads that field when it runs.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class AddrListDataCallback implements JsonCallback {
	final UserAddrListActivity activity;
	AddrListDataCallback(UserAddrListActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.addrListJson = json;
		activity.handler.post(activity.addrListLoadedRunnable);
	}

}
