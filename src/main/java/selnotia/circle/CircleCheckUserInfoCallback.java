/*
 * Network callback that stores the received users JSON on the check-user activity. It then posts
 * the activity's update runnable to its handler, so the runnable reads the new data.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleCheckUserInfoCallback implements JsonCallback
{

	final CircleCheckUserActivity activity;

	CircleCheckUserInfoCallback(CircleCheckUserActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject usersJson) {
		activity.usersJson = usersJson;
		activity.handler.post(activity.updateRunnable);
	}
}
