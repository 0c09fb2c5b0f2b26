/*
 * Runs on the handler after data arrives: it parses the stored JSON, redraws the list, ends the
 * load-more footer, hides the loading view and clears the loading flag.
 */
package selnotia.pindao;

import android.view.View;

class PindaoTjUpdateRunnable implements Runnable {

	final PindaoTjActivity activity;

	PindaoTjUpdateRunnable(PindaoTjActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// update
		activity.parseResult(activity.resultJson);
		activity.refreshList();
		activity.moreView.finishLoading();

		activity.loadingView.setVisibility(View.GONE);
		activity.loading = false;

		// Only a pull-started load ends the pull animation; the flag is reset afterwards either
		// way.
		if (activity.pullRefreshing) {
			activity.listView.onRefreshComplete();
		}

		activity.pullRefreshing = false;
	}
}
