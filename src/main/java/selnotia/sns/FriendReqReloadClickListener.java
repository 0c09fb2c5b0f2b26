/*
 * Reload button handler that runs the same reset-then-load sequence as
 * FriendReqRefreshClickListener, without marking a pull refresh.
 */
package selnotia.sns;

import android.view.View;

class FriendReqReloadClickListener implements android.view.View.OnClickListener {
	final UserFriendReqListActivity activity;
	
	FriendReqReloadClickListener(UserFriendReqListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.resetState();
		activity.loadRequests();
	}
}
