/*
 * Callback that stores a result JSON on the circle view activity and posts its resultRunnable,
 * which is separate from the update runnable used for circle info.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleViewDataCallback implements JsonCallback
{
	final CircleViewActivity activity;

	CircleViewDataCallback(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject resultJson) {
		activity.resultJson = resultJson;
		activity.handler.post(activity.resultRunnable);
	}
}
