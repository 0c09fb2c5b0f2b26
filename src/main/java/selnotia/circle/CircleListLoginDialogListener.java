/*
 * Dialog button handler that opens UserLoginActivity from CircleListActivity with request code 1,
 * so the login outcome comes back through the activity's onActivityResult.
 */
package selnotia.circle;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.basic.UserLoginActivity;

class CircleListLoginDialogListener implements DialogInterface.OnClickListener {
	final CircleListActivity activity;

	CircleListLoginDialogListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
