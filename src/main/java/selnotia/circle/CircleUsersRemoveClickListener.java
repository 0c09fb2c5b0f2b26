/*
 * On click, dismisses the activity's action dialog first and then asks removeUser to handle this
 * listener's user.
 */
package selnotia.circle;

import android.view.View;

import selnotia.model.CircleUser;

class CircleUsersRemoveClickListener implements
		android.view.View.OnClickListener {

	final CircleUsersActivity activity;
	final CircleUser user;

	CircleUsersRemoveClickListener(CircleUsersActivity activity,
			CircleUser user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {

		activity.actionDialog.dismiss();

		activity.removeUser(this.user);
	}

}
