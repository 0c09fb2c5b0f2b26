/*
 * Stores the response in resultJson, then posts resultRunnable to the activity's handler, which
 * reads that field later.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class HttpImDataCallback implements JsonCallback {
	final HttpImActivity activity;
	HttpImDataCallback(HttpImActivity a){activity = a;}
	@Override
	public void onResult(JSONObject json) {
		activity.resultJson = json;
		activity.handler.post(activity.resultRunnable);
	}

}
