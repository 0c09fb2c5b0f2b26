/*
 * Callback that stores the circle JSON on the circle view activity, then posts the activity's
 * update runnable through its handler.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleViewInfoCallback implements JsonCallback
{
	final CircleViewActivity activity;

	CircleViewInfoCallback(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject circleJson) {
		activity.circleJson = circleJson;
		activity.handler.post(activity.updateRunnable);
	}
}
