/*
 * Dialog button handler that opens UserLoginActivity for a result with request code 1, so the
 * address list activity hears back after login.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.content.Intent;

class LoginClickListener implements DialogInterface.OnClickListener {
	final UserAddrListActivity activity;
	LoginClickListener(UserAddrListActivity a){activity = a;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity , UserLoginActivity.class);
		activity.startActivityForResult(intent , 1);
	}

}
