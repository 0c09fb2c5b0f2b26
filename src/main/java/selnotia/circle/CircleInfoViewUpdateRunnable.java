/*
 * Applies the stored update answer through updateInfo, clears updating, and then shows the loading
 * view while hiding the content view.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoViewUpdateRunnable implements Runnable {
	final CircleInfoViewActivity activity;

	CircleInfoViewUpdateRunnable(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateInfo();
		activity.updating = false;
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.contentView.setVisibility(View.GONE);
	}
}
