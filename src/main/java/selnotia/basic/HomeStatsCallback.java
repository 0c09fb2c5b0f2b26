/*
 * Stores the home response in homeJson, then posts homeLoadedRunnable to the handler, which reads
 * that field when it runs.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class HomeStatsCallback implements JsonCallback {
	final UserHomeActivity activity;
	HomeStatsCallback(UserHomeActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.homeJson = json;
		activity.handler.post(activity.homeLoadedRunnable);
	}
}
