/*
 * On pull-to-refresh, sets pullRefreshing before resetting and reloading, so
 * FriendReqRefreshDoneTask knows to call onRefreshComplete afterwards.
 */
package selnotia.sns;

import com.markupartist.android.widget.PullToRefreshListView;

class FriendReqPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final UserFriendReqListActivity activity;
	
	FriendReqPullRefreshListener(UserFriendReqListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.pullRefreshing = true;
		activity.resetState();
		activity.loadRequests();
	}
}
