/*
 * Click handler that resets the nearby users activity and then loads again, so that loading starts
 * from the state that reset() leaves.
 */
package selnotia.sns;

import android.view.View;

class NearbyUsersRefreshClickListener implements View.OnClickListener {
    final DGCNearbyUsersActivity activity;

    NearbyUsersRefreshClickListener(DGCNearbyUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reset();
        activity.loadUsers();
    }
}
