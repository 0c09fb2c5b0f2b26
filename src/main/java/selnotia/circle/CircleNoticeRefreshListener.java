/*
 * On pull-to-refresh, sets refreshing so that CircleNoticeDoneRunnable later completes the pull
 * gesture. It then clears the list and loads notices again.
 */
package selnotia.circle;

import com.markupartist.android.widget.PullToRefreshListView;

class CircleNoticeRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final CircleNoticeActivity activity;

	CircleNoticeRefreshListener(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.clearList();
		activity.loadNotices();
	}

}
