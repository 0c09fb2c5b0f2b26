/*
 * On confirm, sets the activity's forceAdd flag first, so it is already set when changeRole runs.
 * It then calls changeRole for the user in this circle with "2" and "2".
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleUsersRemoveYesListener implements DialogInterface.OnClickListener {

	final CircleUsersRemoveConfirmListener parent;

	CircleUsersRemoveYesListener(CircleUsersRemoveConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		parent.activity.forceAdd = true;

		parent.activity.changeRole(parent.user.uid, parent.activity.circleId,
				"2", "2");
	}

}
