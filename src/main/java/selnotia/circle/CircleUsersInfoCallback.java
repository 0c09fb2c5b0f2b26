/*
 * Callback that stores the users JSON on the circle users activity, then posts the activity's
 * update runnable via its handler.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleUsersInfoCallback implements JsonCallback
{

	final CircleUsersActivity activity;


	CircleUsersInfoCallback(CircleUsersActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onResult(JSONObject usersJson) {
		activity.usersJson = usersJson;
		activity.handler.post(activity.updateRunnable);
	}
}
