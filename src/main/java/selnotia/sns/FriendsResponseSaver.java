package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

/**
 * Listener of UserFriendsListView.fetchFriendsToCache: saves a ret or not_have reply under the
 * list's cache key, then runs the callback on the main thread (which reloads the shown list).
 */
class FriendsResponseSaver implements HttpRequester.RequestListener {
	final HttpRequester requester;
	final int listType;
	final Runnable callback;

	FriendsResponseSaver(HttpRequester requester, int listType, Runnable callback) {
		this.requester = requester;
		this.listType = listType;
		this.callback = callback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean onResponse(JSONObject json) {
		if (json.optBoolean("ret") || json.optBoolean("not_have")) {
			requester.getDbHelper().saveSystemInfo("user-friends-list:" + listType + ":"
					+ requester.getDbHelper().getSystemInfoValue("ibg_udid"), "" + json, "");
			if (callback != null) {
				requester.handler.post(callback);
			}
		}
		return false;
	}

	@Override
	public boolean onFinish(JSONObject json) {
		return false;
	}
}
