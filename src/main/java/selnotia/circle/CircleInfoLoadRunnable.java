/*
 * Applies the loaded circle info on the handler's thread, then clears the loading flag and hides
 * the loading view.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoLoadRunnable implements Runnable {
	final CircleInfoActivity activity;

	CircleInfoLoadRunnable(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadInfo();
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
	}
}
