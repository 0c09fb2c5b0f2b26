/*
 * Stores the JSON result in noticeJson, then posts noticeRunnable to the activity's handler, so
 * the result is handled on the handler's thread.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleNoticeDataCallback implements JsonCallback {

	final CircleNoticeActivity activity;

	CircleNoticeDataCallback(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.noticeJson = json;
		activity.handler.post(activity.noticeRunnable);
	}

}
