/*
 * Fills CircleInfoViewActivity from the stored info answer, then clears the loading flag and hides
 * the loading view.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoViewLoadRunnable implements Runnable {
	final CircleInfoViewActivity activity;

	CircleInfoViewLoadRunnable(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadInfo();
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
	}
}
