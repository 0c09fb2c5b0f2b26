/*
 * Dialog button handler with an empty body: the click has no effect beyond what the dialog itself
 * does.
 */
package selnotia.basic;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	final UserAddrListActivity activity;
	EmptyClickListener(UserAddrListActivity a){activity = a;}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
