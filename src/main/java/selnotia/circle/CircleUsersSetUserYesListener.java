/*
 * When the positive button is pressed, calls changeRole for this user in the activity's circle
 * with the arguments "2" and "1". The dialog and button index are ignored.
 */
package selnotia.circle;

import android.content.DialogInterface;

import selnotia.model.CircleUser;

class CircleUsersSetUserYesListener implements
		DialogInterface.OnClickListener {

	final CircleUsersActivity activity;
	final CircleUser user;
	
	CircleUsersSetUserYesListener(CircleUsersActivity activity,
			CircleUser user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.changeRole(user.uid, activity.circleId, "2", "1");
	}

}
