/*
 * Clears the nearby list and loads users from the start.
 */
package selnotia.sns;

import android.view.View;

class NearbyRefreshListener implements View.OnClickListener {
	final NearbyUsersActivity activity;

	NearbyRefreshListener(NearbyUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.resetList();
		activity.loadUsers();
	}
}
