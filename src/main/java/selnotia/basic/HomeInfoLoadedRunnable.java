/*
 * Shows the stored infoJson through showInfo, then clears infoLoading and hides the loading view.
 */
package selnotia.basic;

import android.view.View;

class HomeInfoLoadedRunnable implements Runnable {
	final UserHomeActivity activity;
	HomeInfoLoadedRunnable(UserHomeActivity a){activity = a;}
	@Override
	public void run() {
		activity.showInfo(activity.infoJson);
		activity.infoLoading = false;
		activity.loadingView.setVisibility(View.GONE);
	}
}
