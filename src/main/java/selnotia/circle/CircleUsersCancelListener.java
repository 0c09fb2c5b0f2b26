/*
 * Negative-button handler with an empty body. The dialog still closes, because AlertDialog buttons
 * dismiss their dialog on their own.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleUsersCancelListener implements DialogInterface.OnClickListener {

	final CircleUsersRemoveConfirmListener parent;

	CircleUsersCancelListener(CircleUsersRemoveConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
