/*
 * Dialog button handler that opens MyCardActivity with no extras, whichever dialog or button
 * triggered it.
 */
package selnotia.circle;

import android.content.DialogInterface;
import android.content.Intent;

class CircleUsersMyCardListener implements DialogInterface.OnClickListener {

	final CircleUsersActivity activity;

	CircleUsersMyCardListener(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, MyCardActivity.class);
		activity.startActivity(intent);
	}

}
