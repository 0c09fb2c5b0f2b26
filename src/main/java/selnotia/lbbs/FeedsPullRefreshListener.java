/*
 * Pull-to-refresh handler for the feeds list. It marks the activity as pull-refreshing and then
 * calls loadFeeds, in that order.
 */
package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

import selnotia.util.Logger;

class FeedsPullRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final LbbsMainFeedsActivity activity;

	FeedsPullRefreshListener(LbbsMainFeedsActivity activity) { this.activity = activity; }

	@Override
	public void onRefresh () {

		Logger.log(LbbsMainFeedsActivity.TAG, "into onRefresh!");

		activity.pullRefreshing = true;
		activity.loadFeeds();
	}

}
