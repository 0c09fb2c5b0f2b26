/*
 * Dialog button handler that passes the stored item's uid with code 2 to the activity's
 * handleRequest. The accept handler passes code 1.
 */
package selnotia.sns;

import android.content.DialogInterface;

class UserListRejectRequestListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;
	final UserInfoItem item;

	UserListRejectRequestListener(UserListActivity activity, UserInfoItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleRequest(item.uid, 2);
	}
}
