/*
 * Stores the JSON result in listJson, then posts listRunnable to the activity's handler, so the
 * result is handled on the handler's thread.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleNoticeListCallback implements JsonCallback {

	final CircleNoticeActivity activity;

	CircleNoticeListCallback(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.listJson = json;
		activity.handler.post(activity.listRunnable);
	}

}
