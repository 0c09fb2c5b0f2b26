/*
 * Runs after reqJson arrives. It refreshes the request list and count, hides the loading view and
 * clears loading.
 */
package selnotia.sns;

import android.view.View;

class FriendReqRefreshDoneTask implements Runnable {
	final UserFriendReqListActivity activity;
	
	FriendReqRefreshDoneTask(UserFriendReqListActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.updateRequestList();
		activity.updateRequestCount();
		activity.loadingView.setVisibility(View.GONE);
		activity.loading = false;
		// Only a pull refresh needs onRefreshComplete; the flag is then cleared for the next load.
		if(activity.pullRefreshing) {
			activity.listView.onRefreshComplete();
		}
		activity.pullRefreshing = false;
	}
}
