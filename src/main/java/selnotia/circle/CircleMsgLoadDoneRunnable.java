/*
 * Runs once detail data is ready. It binds the data, refreshes the adapter, clears detailLoading
 * and pending, and hides both the progress bar and the empty view.
 */
package selnotia.circle;

import android.view.View;

class CircleMsgLoadDoneRunnable implements Runnable {

	final CircleMsgActivity activity;

	CircleMsgLoadDoneRunnable(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bindData();
		activity.notifyAdapter();
		activity.detailLoading = false;

		activity.progressBar.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);

		activity.pending = false;

	}

}
