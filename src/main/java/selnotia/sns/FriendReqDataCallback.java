package selnotia.sns;

import org.json.JSONObject;

import selnotia.e.JsonCallback;

class FriendReqDataCallback implements JsonCallback {
	final UserFriendReqListActivity activity;
	
	FriendReqDataCallback(UserFriendReqListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject json) {
		// The response is stored before posting, so refreshDoneTask reads this json on the
		// handler.
		activity.reqJson = json;
		activity.handler.post(activity.refreshDoneTask);
	}

}
