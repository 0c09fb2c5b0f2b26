/*
 * Dialog button handler that finishes the address list activity, whichever button index is passed.
 */
package selnotia.basic;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	FinishClickListener(UserAddrListActivity a){
		activity = a;
	}
	final UserAddrListActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
