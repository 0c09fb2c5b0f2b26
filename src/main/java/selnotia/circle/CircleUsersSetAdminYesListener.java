/*
 * When the positive button is pressed, calls changeRole for this user in the activity's circle
 * with the arguments "1" and "1". The dialog and the pressed button index are not used.
 */
package selnotia.circle;

import android.content.DialogInterface;

import selnotia.model.CircleUser;

class CircleUsersSetAdminYesListener implements
		DialogInterface.OnClickListener {

	final CircleUsersActivity activity;
	final CircleUser user;
	
	CircleUsersSetAdminYesListener(CircleUsersActivity activity,
			CircleUser user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.changeRole(user.uid, activity.circleId, "1", "1");
	}

}
