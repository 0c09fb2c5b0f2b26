/*
 * Pull-to-refresh handler for PindaoTjActivity that flags the load as pull-driven, so the update
 * step ends the animation, then resets and reloads.
 */
package selnotia.pindao;

import com.markupartist.android.widget.PullToRefreshListView;

class PindaoTjPullListener implements PullToRefreshListView.OnRefreshListener {

	final PindaoTjActivity activity;

	PindaoTjPullListener(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullRefreshing = true;
		activity.resetList();
		activity.loadList();
	}

}
