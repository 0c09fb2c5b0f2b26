/*
 * On a pull-to-refresh gesture, marks CircleCheckUserActivity as refreshing and then reloads its
 * users through loadUsers, in that order.
 */
package selnotia.circle;

import com.markupartist.android.widget.PullToRefreshListView;

class CheckUserRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final CircleCheckUserActivity activity;

	CheckUserRefreshListener(CircleCheckUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.loadUsers();
	}
}
