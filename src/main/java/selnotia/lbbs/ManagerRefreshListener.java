/*
 * Pull-to-refresh reloads members after resetPage; refreshing is set first so
 * ManagerUpdateRunnable closes the pull indicator when the load ends.
 */
package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

class ManagerRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final LbbsMainMemSetManagerActivity activity;

	ManagerRefreshListener(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.resetPage();
		activity.loadMembers();
	}
}
