/*
 * Dialog click handler that starts the card screen from the user list activity. It ignores the
 * dialog and the button index, so any button bound to it opens the same screen.
 */
package selnotia.sns;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.circle.MyCardActivity;

class UserListOpenCardListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;

	UserListOpenCardListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, MyCardActivity.class);
		activity.startActivity(intent);
	}
}
