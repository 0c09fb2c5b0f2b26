/*
 * Callback that stores the card JSON on the card activity and posts the activity's update runnable
 * through its handler.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MyCardInfoCallback implements JsonCallback
{
	final  MyCardActivity activity;

	MyCardInfoCallback(MyCardActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject cardJson) {
		activity.cardJson = cardJson;
		activity.handler.post(activity.updateRunnable);
	}
}
