/*
 * Receives the nearby-users JSON and hands it to the activity's update task on the activity's
 * handler.
 */
package selnotia.sns;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class NearbyJsonCallback implements JsonCallback {
	final NearbyUsersActivity activity;

	NearbyJsonCallback(NearbyUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject obj){
		// The result is stored before the post, so updateTask finds it when it runs on the
		// handler's thread.
		activity.resultJson = obj;
		activity.handler.post(activity.updateTask);
	}
	
}
