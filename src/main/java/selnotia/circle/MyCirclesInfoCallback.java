/*
 * Callback that stores the circles JSON on the circles activity, then posts the activity's update
 * runnable through its handler.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MyCirclesInfoCallback implements JsonCallback
{
	final MyCirclesActivity activity;

	MyCirclesInfoCallback(MyCirclesActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject circlesJson) {
		activity.circlesJson = circlesJson;
		activity.handler.post(activity.updateRunnable);
	}

}
