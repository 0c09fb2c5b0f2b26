/*
 * Dialog button listener that opens the login screen from the edit activity and expects a result
 * back.
 */
package selnotia.lbbs;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.basic.UserLoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener{
	final LbbsEditActivity activity;
	LoginDialogListener(LbbsEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent loginIntent = new Intent(activity,UserLoginActivity.class);
		// Request code 1 lets the edit activity tell this login result apart from other results.
		activity.startActivityForResult(loginIntent, 1);
	}
}
