/*
 * Keeps an update request's JSON answer in CircleInfoViewActivity.updateJson and posts
 * updateRunnable to the activity's handler to apply it.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CircleInfoViewUpdateCallback implements JsonCallback {
	final CircleInfoViewActivity activity;

	CircleInfoViewUpdateCallback(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.updateJson = resultJson;
		activity.handler.post(activity.updateRunnable);
	}
}
