/*
 * Stores the extra-data response in extraJson, then posts extraLoadedRunnable to the handler,
 * which reads that field when it runs.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class HomeExtraCallback implements JsonCallback {
	final UserHomeActivity activity;
	HomeExtraCallback(UserHomeActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.extraJson = json;
		activity.handler.post(activity.extraLoadedRunnable);
	}
}
