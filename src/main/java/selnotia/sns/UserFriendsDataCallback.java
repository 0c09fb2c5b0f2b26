/*
 * Stores the friends JSON on the group and posts updateRunnable to the group's handler, which
 * applies it there.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class UserFriendsDataCallback implements JsonCallback {
	final UserFriendsActivityGroup group;
	
	UserFriendsDataCallback(UserFriendsActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onResult(JSONObject json) {
		group.friendsJson = json;
		group.handler.post(group.updateRunnable);
	}

}
