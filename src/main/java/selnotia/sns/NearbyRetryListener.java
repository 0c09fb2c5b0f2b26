/*
 * Retries by clearing the nearby list and loading users again.
 */
package selnotia.sns;

import android.view.View;

class NearbyRetryListener implements View.OnClickListener {
	final NearbyUsersActivity activity;

	NearbyRetryListener(NearbyUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetList();
		activity.loadUsers();
	}

}
