/*
 * Runs when loading ends: redraws the activity's views, clears its loading flag and hides the
 * loading indicator.
 */
package selnotia.pindao;

import android.view.View;

class PindaoJiaLifeFinishRunnable implements Runnable {

	final PindaoJiaLifeFuncActivity activity;

	PindaoJiaLifeFinishRunnable(PindaoJiaLifeFuncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateViews();
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
	}
}
