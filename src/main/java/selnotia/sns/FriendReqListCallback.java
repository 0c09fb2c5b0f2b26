/*
 * Saves the list JSON into listJson before posting loadDoneTask, so the posted task reads the new
 * result on the activity's handler.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class FriendReqListCallback implements JsonCallback {
	final UserFriendReqListActivity activity;
	
	FriendReqListCallback(UserFriendReqListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onResult(JSONObject json) {
		activity.listJson = json;
		activity.handler.post(activity.loadDoneTask);
	}

}
