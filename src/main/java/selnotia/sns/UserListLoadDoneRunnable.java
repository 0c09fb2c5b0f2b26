/*
 * Runs after a list load to refresh the rows and empty state, clear the loading flag, hide the
 * empty view and end a pull-to-refresh gesture.
 */
package selnotia.sns;

import android.view.View;

class UserListLoadDoneRunnable implements Runnable {
	final UserListActivity activity;

	UserListLoadDoneRunnable(UserListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshList();
		activity.updateEmptyState();
		activity.loading = false;
		activity.emptyView.setVisibility(View.GONE);

		if (activity.pullRefresh)
			activity.pullListView.onRefreshComplete();
		activity.pullRefresh = false;
	}
}
