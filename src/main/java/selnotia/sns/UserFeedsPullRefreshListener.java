/*
 * Handles a pull gesture on the feed list.
 */
package selnotia.sns;

import com.markupartist.android.widget.PullToRefreshListView;

class UserFeedsPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final UserFeedsActivity activity;
	
	UserFeedsPullRefreshListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// While helper.isReady() is true, the pull is closed at once and the list scrolls past its
		// headers; otherwise the feeds are reloaded.
		if (activity.helper.isReady()) {
			activity.listView.onRefreshComplete();
			activity.listView.setSelection(activity.listView
					.getHeaderViewsCount());
		} else {
			activity.reloadFeeds();
		}
	}
}
