/*
 * Runs when a notice load ends. It finishes loading, clears busy and hides the progress bar.
 */
package selnotia.circle;

import android.view.View;

class CircleNoticeDoneRunnable implements Runnable {

	final CircleNoticeActivity activity;

	CircleNoticeDoneRunnable(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.endLoad();
		activity.busy = false;
		activity.progressBar.setVisibility(View.GONE);

		// onRefreshComplete is called only when the load came from pull-to-refresh, and the flag
		// is then reset for the next load.
		if (activity.refreshing) {
			activity.listView.onRefreshComplete();
		}

		activity.refreshing = false;
	}

}
