/*
 * Pull-to-refresh listener that sets the refreshing flag, shows loading, then reloads circles. The
 * flag lets MyCirclesRefreshTask end the refresh animation afterwards.
 */
package selnotia.circle;

import com.markupartist.android.widget.PullToRefreshListView;

class MyCirclesRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final MyCirclesActivity activity;

	MyCirclesRefreshListener(MyCirclesActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onRefresh() {

		activity.refreshing = true;
		activity.showLoading();
		activity.loadCircles();
	}
}
