/*
 * Stores the JSON result on the activity, then posts notifyRunnable to the activity's handler, so
 * processing runs on the handler's thread and sees the stored json.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleMsgDataCallback implements JsonCallback {

	final CircleMsgActivity activity;

	CircleMsgDataCallback(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.msgJson = json;
		activity.handler.post(activity.notifyRunnable);
	}

}
