/*
 * Runs on the handler after members data arrives: it processes the stored result, redraws the
 * list, hides the loading view and clears the loading flag.
 */
package selnotia.pindao;

import android.view.View;

class PindaoMemsUpdateRunnable implements Runnable {

	final PindaoMemsActivity activity;

	PindaoMemsUpdateRunnable(PindaoMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.processResult();
		activity.refreshList();
		activity.loadingView.setVisibility(View.GONE);
		activity.loading = false;
		// Only a pull-started load ends the pull animation; the flag is then reset for the next
		// load.
		if (activity.pullRefreshing) {
			activity.listView.onRefreshComplete();
		}
		activity.pullRefreshing = false;
	}
}
