/*
 * Stores the circle info JSON answer on CircleInfoActivity and posts loadRunnable to the
 * activity's handler, so the answer is applied there.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CircleInfoJsonCallback implements JsonCallback {
	final CircleInfoActivity activity;

	CircleInfoJsonCallback(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.infoJson = resultJson;
		activity.handler.post(activity.loadRunnable);
	}
}
