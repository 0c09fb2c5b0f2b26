/*
 * Stores the request JSON in reqJson first, then posts refreshDoneTask to the activity's handler,
 * so the posted task sees the new result.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class FriendReqDataCallback implements JsonCallback {
	final UserFriendReqListActivity activity;
	
	FriendReqDataCallback(UserFriendReqListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject json) {
		activity.reqJson = json;
		activity.handler.post(activity.refreshDoneTask);
	}

}
