/*
 * On click, loads the users again without clearing the list first, unlike
 * CircleUsersRefreshListener.
 */
package selnotia.circle;

import android.view.View;

class CircleUsersRefreshClickListener implements
		android.view.View.OnClickListener {

	final CircleUsersActivity activity;

	CircleUsersRefreshClickListener(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadUsers();
	}

}
