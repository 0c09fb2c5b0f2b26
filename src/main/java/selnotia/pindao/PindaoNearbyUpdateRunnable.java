/*
 * Runs on the handler after nearby data arrives. It parses the stored JSON, redraws the list, ends
 * the load-more footer, hides the loading and tip views, and clears the loading flag.
 */
package selnotia.pindao;

import android.view.View;

class PindaoNearbyUpdateRunnable implements Runnable {

	final PindaoNearbyListActivity activity;

	PindaoNearbyUpdateRunnable(PindaoNearbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// update
		activity.parseResult(activity.resultJson);
		activity.refreshList();
		activity.moreView.finishLoading();

		activity.loadingView.setVisibility(View.GONE);
		activity.tipView.setVisibility(View.GONE);

		activity.loading = false;

		// Only a pull-started load ends the pull animation; the flag is cleared afterwards either
		// way.
		if (activity.pullRefreshing) {
			activity.listView.onRefreshComplete();
		}

		activity.pullRefreshing = false;
	}

}
