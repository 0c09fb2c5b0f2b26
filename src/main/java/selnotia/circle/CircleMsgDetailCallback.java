/*
 * Stores the JSON result in detailJson, then posts detailRunnable to the activity's handler, so
 * the follow-up runs on the handler's thread.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleMsgDetailCallback implements JsonCallback {

	final CircleMsgActivity activity;

	CircleMsgDetailCallback(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.detailJson = json;
		activity.handler.post(activity.detailRunnable);
	}

}
