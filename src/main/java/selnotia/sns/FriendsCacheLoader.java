package selnotia.sns;

import org.json.JSONObject;

import selnotia.util.Logger;

/**
 * Background half of UserFriendsListView.getFriendsFromCache: reads the list reply last saved for
 * this list type and device, and parses it as if it had just arrived (without saving it again).
 */
class FriendsCacheLoader implements Runnable {
	final UserFriendsListView view;

	FriendsCacheLoader(UserFriendsListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		String s = view.cacheHelper.getSystemInfoValue("user-friends-list:" + view.listType + ":"
				+ view.cacheHelper.getSystemInfoValue("ibg_udid"));
		try {
			view.cachedJson = s != null ? new JSONObject(s) : null;
		} catch (Exception e) {
			view.cachedJson = null;
		}
		if (view.cachedJson != null) {
			view.fromCache = true;
			view.onResponse(view.cachedJson);
		}
		Logger.log(UserFriendsListView.TAG, "cache for " + view.listType + ": " + (s != null));
	}
}
