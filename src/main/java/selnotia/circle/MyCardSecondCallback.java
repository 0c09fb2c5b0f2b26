/*
 * Callback that stores the second response JSON on the card activity. It then posts a new
 * MyCardPostTask to the activity's handler to process it.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class MyCardSecondCallback implements JsonCallback
{
	final MyCardActivity activity;

	MyCardSecondCallback(MyCardActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject secondJson) {
		activity.secondJson = secondJson;
		activity.handler.post(new MyCardPostTask(this));
	}
}
