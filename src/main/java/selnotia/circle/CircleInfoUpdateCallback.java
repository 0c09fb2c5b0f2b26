/*
 * Stores an update request's JSON answer in updateJson on CircleInfoActivity and posts
 * updateRunnable to its handler to apply it.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CircleInfoUpdateCallback implements JsonCallback {
	final CircleInfoActivity activity;

	CircleInfoUpdateCallback(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.updateJson = resultJson;
		activity.handler.post(activity.updateRunnable);
	}
}
