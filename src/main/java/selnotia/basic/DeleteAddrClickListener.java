/*
 * Dialog button handler that deletes the address at the position fixed when the listener was
 * built, ignoring which button index arrives.
 */
package selnotia.basic;

import android.content.DialogInterface;

class DeleteAddrClickListener implements DialogInterface.OnClickListener {
	final UserAddrListActivity activity;
	final int position;
	DeleteAddrClickListener(UserAddrListActivity a, int p){
		activity = a;
		position = p;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteAddr(position);
	}
}
