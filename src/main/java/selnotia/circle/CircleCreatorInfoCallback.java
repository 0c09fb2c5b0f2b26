/*
 * Callback that saves the submit response JSON on the creator activity, then posts the activity's
 * result runnable to its handler to process it.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleCreatorInfoCallback implements JsonCallback
{
	final CircleCreatorActivity activity;

	CircleCreatorInfoCallback(CircleCreatorActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject submitJson) {
		activity.submitJson = submitJson;
		activity.handler.post(activity.resultRunnable);
	}
}
