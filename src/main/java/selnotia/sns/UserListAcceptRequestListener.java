/*
 * Dialog button handler that passes the stored item's uid with code 1 to the activity's
 * handleRequest. The reject handler passes code 2.
 */
package selnotia.sns;

import android.content.DialogInterface;

class UserListAcceptRequestListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;
	final UserInfoItem item;

	UserListAcceptRequestListener(UserListActivity activity, UserInfoItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
    public void onClick(DialogInterface dialog, int which){
		activity.handleRequest(item.uid, 1);
	}
}
