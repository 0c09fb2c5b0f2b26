package selnotia.sns;

/**
 * Main-thread half of UserFriendsListView.getFriendsFromCache: shows what the cache gave; with
 * nothing cached the list is asked of the server instead.
 */
class FriendsUiUpdater implements Runnable {
	final UserFriendsListView view;

	FriendsUiUpdater(UserFriendsListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.cachedJson != null) {
			view.onFinish(view.cachedJson);
			view.fromCache = false;
		} else {
			view.getFriends();
		}
	}
}
