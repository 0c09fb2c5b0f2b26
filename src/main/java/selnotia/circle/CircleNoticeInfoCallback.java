/*
 * Stores the JSON result in infoJson, then posts infoRunnable to the activity's handler, so the
 * result is handled on the handler's thread.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleNoticeInfoCallback implements JsonCallback {

	final CircleNoticeActivity activity;

	CircleNoticeInfoCallback(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.infoJson = json;
		activity.handler.post(activity.infoRunnable);
	}

}
