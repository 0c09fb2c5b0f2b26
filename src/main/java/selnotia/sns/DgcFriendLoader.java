package selnotia.sns;

import selnotia.net.HttpRequester;
import selnotia.tourism.R;

/**
 * Refreshes the cached friend lists and conversations of DGCFriendActivity (the conversations
 * alone for the friends group) from the server; once a list is saved, its tab (if open) reloads
 * from the cache.
 */
class DgcFriendLoader {
	final UserFriendsActivityGroup activity;

	DgcFriendLoader(UserFriendsActivityGroup activity) {
		this.activity = activity;
	}

	void load() {
		UserFriendsListView.fetchFriendsToCache(newRequester(),
				UserFriendsListView.GOOD_FRIENDS_URL_RES, new GoodFriendsCacheRunnable(this));
		UserFriendsListView.fetchFriendsToCache(newRequester(),
				UserFriendsListView.NET_FRIENDS_URL_RES, new NetFriendsCacheRunnable(this));
		UserFriendsListView.fetchFriendsToCache(newRequester(),
				UserFriendsListView.UNKNOWN_FRIENDS_URL_RES, new UnknownFriendsCacheRunnable(this));
		loadMsgs();
	}

	void loadMsgs() {
		HttpRequester requester = newRequester();
		requester.setListener(new MsgCacheRequestListener(requester, new MsgCacheLoader(this)));
		requester.request(R.string.sns_msg_list_url, "uid",
				requester.getDbHelper().getSystemInfoValue("ibg_udid"), "begin", 0, "plen", 50);
	}

	HttpRequester newRequester() {
		HttpRequester requester = new HttpRequester(activity.db);
		requester.setSilentMode(true);
		return requester;
	}
}
