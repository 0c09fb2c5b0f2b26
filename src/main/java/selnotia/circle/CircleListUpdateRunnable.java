/*
 * Applies a received circle list on the handler's thread: parses and shows it, clears loading,
 * hides the loading layout and closes the pull-to-refresh indicator if a refresh was open.
 */
package selnotia.circle;

import android.view.View;

class CircleListUpdateRunnable implements Runnable {
	final CircleListActivity activity;

	CircleListUpdateRunnable(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.parseCircles();
		activity.showCircles();
		activity.loading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		if (activity.refreshing)
			activity.listView.onRefreshComplete();
		activity.refreshing = false;
	}
}
