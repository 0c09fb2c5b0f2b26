/*
 * Button refresh: resets the activity state and reloads requests, leaving pullRefreshing unset
 * because there is no pull gesture to complete.
 */
package selnotia.sns;

import android.view.View;

class FriendReqRefreshClickListener implements android.view.View.OnClickListener {
	final UserFriendReqListActivity activity;	

	FriendReqRefreshClickListener(UserFriendReqListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetState();
		activity.loadRequests();
	}
}
