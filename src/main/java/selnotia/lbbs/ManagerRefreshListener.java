package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

class ManagerRefreshListener implements PullToRefreshListView.b {
	final LbbsMainMemSetManagerActivity activity;

	ManagerRefreshListener(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Set first, so ManagerUpdateRunnable calls listView.d() once the results are shown.
		activity.refreshing = true;
		activity.resetPage();
		activity.loadMembers();
	}
}
