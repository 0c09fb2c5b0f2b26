/*
 * Callback that stores the circle info JSON on the info activity and posts the activity's update
 * runnable through its handler.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleInfoCallback implements JsonCallback
{
	final CircleInfoActivity activity;

	CircleInfoCallback(CircleInfoActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject infoJson) {
		activity.infoJson = infoJson;
		activity.handler.post(activity.updateRunnable);
	}
}
