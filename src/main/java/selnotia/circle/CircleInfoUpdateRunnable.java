/*
 * Applies the update answer through updateInfo, clears the updating flag, then shows the loading
 * view and hides the content view.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoUpdateRunnable implements Runnable {
	final CircleInfoActivity activity;

	CircleInfoUpdateRunnable(CircleInfoActivity activity) {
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
