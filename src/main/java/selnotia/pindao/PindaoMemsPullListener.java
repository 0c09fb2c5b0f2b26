/*
 * Pull-to-refresh handler that marks the load as pull-driven, so the update step ends the pull
 * animation, then resets and reloads the members list.
 */
package selnotia.pindao;

import com.markupartist.android.widget.PullToRefreshListView;

class PindaoMemsPullListener implements PullToRefreshListView.OnRefreshListener {

	final PindaoMemsActivity activity;

	PindaoMemsPullListener(PindaoMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullRefreshing = true;
		activity.resetList();
		activity.loadList();
	}

}
