/*
 * Stores a check-user request's JSON answer on CircleCheckUserActivity, then posts its
 * updateRunnable to the activity's handler so the answer is applied there.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CheckUserJsonCallback implements JsonCallback {
	final CircleCheckUserActivity activity;

	CheckUserJsonCallback(CircleCheckUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.resultJson = resultJson;
		activity.handler.post(activity.updateRunnable);
	}
}
