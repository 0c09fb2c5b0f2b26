/*
 * Runnable that loads the feeds and then refreshes the activity's views, in that order.
 */
package selnotia.lbbs;

class FeedsRefreshRunnable implements Runnable {

	final LbbsMainFeedsActivity activity;

	FeedsRefreshRunnable(LbbsMainFeedsActivity activity) { this.activity = activity; }

	public void run() {
		activity.loadFeeds();
		activity.refreshViews();
	}
}
