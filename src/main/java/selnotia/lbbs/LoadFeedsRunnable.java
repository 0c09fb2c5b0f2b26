/*
 * Posted task that reloads the feed list, then clears the activity's refreshPending flag once
 * refreshFeeds has returned.
 */
package selnotia.lbbs;

class LoadFeedsRunnable implements Runnable {
	final LbbsMainFeedsActivity activity;

	LoadFeedsRunnable(LbbsMainFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshFeeds();
		activity.refreshPending = false;
	}

}
