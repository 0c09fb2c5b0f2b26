/*
 * Dialog button handler with an empty body. Pressing the button only closes the dialog.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleUsersNoOpListener implements DialogInterface.OnClickListener {

	final CircleUsersActivity activity;

	CircleUsersNoOpListener(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
