/*
 * Starts loading nearby users when its view is clicked.
 */
package selnotia.sns;

import android.view.View;

class NearbyLoadListener implements View.OnClickListener {
	final NearbyUsersActivity activity;

	NearbyLoadListener(NearbyUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.loadUsers();
	}
}
