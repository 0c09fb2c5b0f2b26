/*
 * Click handler that asks the nearby users activity to load users, without resetting what is
 * already loaded.
 */
package selnotia.sns;

import android.view.View;

class NearbyUsersLoadClickListener implements View.OnClickListener {
    final DGCNearbyUsersActivity activity;

    NearbyUsersLoadClickListener(DGCNearbyUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadUsers();
    }
}
