/*
 * Pull-to-refresh handler for the nearby list that flags the load as pull-driven, so the update
 * step ends the pull animation, then resets and reloads.
 */
package selnotia.pindao;

import com.markupartist.android.widget.PullToRefreshListView;

class PindaoNearbyPullListener implements PullToRefreshListView.OnRefreshListener {

	final PindaoNearbyListActivity activity;

	PindaoNearbyPullListener(PindaoNearbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullRefreshing = true;
		activity.resetList();
		activity.loadList();
	}

}
