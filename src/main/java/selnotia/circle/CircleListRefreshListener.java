/*
 * On pull-to-refresh, marks CircleListActivity as refreshing, leaves search mode, empties the list
 * and reloads it, in that order.
 */
package selnotia.circle;

import com.markupartist.android.widget.PullToRefreshListView;

class CircleListRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final CircleListActivity activity;

	CircleListRefreshListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.setSearching(false);
		activity.clearCircles();
		activity.reloadCircles();
	}
}
