/*
 * Loads the cached feeds, then clears cacheLoading, so the flag is lowered only after loading
 * returns.
 */
package selnotia.sns;

class UserFeedsRefreshTask implements Runnable {
	final UserFeedsActivity activity;
	
	UserFeedsRefreshTask(UserFeedsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadCachedFeeds();
		activity.cacheLoading = false;
	}
}
