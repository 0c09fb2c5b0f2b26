/*
 * Handler-side step after a member-list reply: it parses the stored result and rebuilds the list,
 * then clears the loading flag and view and closes the pull indicator if a pull started the load.
 */
package selnotia.lbbs;

import android.view.View;

class ManagerUpdateRunnable implements Runnable {
	final LbbsMainMemSetManagerActivity activity;

	ManagerUpdateRunnable(LbbsMainMemSetManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.parseResult();
		activity.updateList();
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
		if (activity.refreshing) {
			activity.listView.onRefreshComplete();
		}
		activity.refreshing = false;
	}

}
