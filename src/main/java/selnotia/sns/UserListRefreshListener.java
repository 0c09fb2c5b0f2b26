/*
 * Pull-to-refresh handler that sets pullRefresh, so the load-done runnable ends the pull
 * animation, and then resets paging and loads again.
 */
package selnotia.sns;

import com.markupartist.android.widget.PullToRefreshListView;

class UserListRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final UserListActivity activity;

	UserListRefreshListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullRefresh = true;
		activity.resetPage();
		activity.loadData();
	}
}
