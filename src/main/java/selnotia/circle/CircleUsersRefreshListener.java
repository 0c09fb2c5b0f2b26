/*
 * On pull-to-refresh, sets refreshing, clears the user list, and then loads the users again from
 * the start.
 */
package selnotia.circle;

import com.markupartist.android.widget.PullToRefreshListView;

class CircleUsersRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final CircleUsersActivity activity;

	CircleUsersRefreshListener(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.clearList();
		activity.loadUsers();

	}

}
