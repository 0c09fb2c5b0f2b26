/*
 * Stores a circle info answer in CircleInfoViewActivity.infoJson and posts loadRunnable to the
 * activity's handler so it is applied there.
 */
package selnotia.circle;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class CircleInfoViewJsonCallback2 implements JsonCallback {
	final CircleInfoViewActivity activity;

	CircleInfoViewJsonCallback2(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.infoJson = resultJson;
		activity.handler.post(activity.loadRunnable);
	}
}
