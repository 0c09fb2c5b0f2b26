/*
 * Dialog button handler that opens MyCardActivity from the friend request activity, whichever
 * dialog or button fired it.
 */
package selnotia.sns;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.circle.MyCardActivity;

class FriendReqMyCardListener implements DialogInterface.OnClickListener {
	final UserFriendReqListActivity activity;
	
	FriendReqMyCardListener(UserFriendReqListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, MyCardActivity.class);
		activity.startActivity(intent);
	}
}
