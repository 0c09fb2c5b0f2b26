/*
 * Dialog button handler that opens UserRegistActivity for a result with request code 1, the same
 * code the login handler uses on the address list.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.content.Intent;

class RegistClickListener implements DialogInterface.OnClickListener {
	final UserAddrListActivity activity;
	RegistClickListener(UserAddrListActivity a){activity = a;}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity , UserRegistActivity.class);
		activity.startActivityForResult(intent , 1);
	}

}
