/*
 * Dialog click handler that starts the login screen for a result with request code 1, so the chat
 * activity receives the outcome in its result callback.
 */
package selnotia.sns;

import android.content.DialogInterface;
import android.content.Intent;

import com.eltevio.dgc.activity.LoginActivity;

class UserMsgLoginClickListener implements DialogInterface.OnClickListener {
	final UserMsgActivity activity;

	UserMsgLoginClickListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
