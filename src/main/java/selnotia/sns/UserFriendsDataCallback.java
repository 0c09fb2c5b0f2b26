package selnotia.sns;

import org.json.JSONObject;

import selnotia.e.JsonCallback;

class UserFriendsDataCallback implements JsonCallback {
	final UserFriendsActivityGroup group;
	
	UserFriendsDataCallback(UserFriendsActivityGroup group) {
		this.group = group;
	}

	/**
	 * Keeps the json on the group, then posts updateRunnable to apply it on the handler.
	 */
	@Override
	public void onResponse(JSONObject json) {
		group.friendsJson = json;
		group.handler.post(group.updateRunnable);
	}

}
