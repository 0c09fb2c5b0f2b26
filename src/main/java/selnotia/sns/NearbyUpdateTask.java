/*
 * Applies a finished nearby-users result on the handler's thread. It processes the result,
 * refreshes the list, hides the loading view and clears the busy flags.
 */
package selnotia.sns;

import android.view.View;

class NearbyUpdateTask implements Runnable {
	final NearbyUsersActivity activity;

	NearbyUpdateTask(NearbyUsersActivity activity) {
		this.activity = activity;        
	}

	@Override
	public void run() {
		activity.handleResult();
		activity.refreshList();

		activity.loadingView.setVisibility(View.GONE);
		// The flags are cleared only after the list is updated, so no new load can start on a
		// half-applied result.
		activity.loading = false;
		activity.refreshing = false;
		return;
	}
}
