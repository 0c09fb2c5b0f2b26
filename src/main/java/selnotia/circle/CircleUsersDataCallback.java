/*
 * Stores the JSON result in usersJson, then posts usersRunnable to the activity's handler, so it
 * is handled on the handler's thread.
 */
package selnotia.circle;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class CircleUsersDataCallback implements JsonCallback {

	final CircleUsersActivity activity;

	CircleUsersDataCallback(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.usersJson = json;
		activity.handler.post(activity.usersRunnable);
	}

}
