/*
 * Stores the info response in infoJson, then posts infoLoadedRunnable to the handler, which reads
 * that field later.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class HomeInfoCallback implements JsonCallback {
	final UserHomeActivity activity;
	HomeInfoCallback(UserHomeActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.infoJson = json;
		activity.handler.post(activity.infoLoadedRunnable);
	}
}
