/*
 * Click handler for retrying on the nearby users screen: it resets the activity first and then
 * calls loadUsers again.
 */
package selnotia.sns;

import android.view.View;

class NearbyUsersRetryClickListener implements View.OnClickListener {
    final DGCNearbyUsersActivity activity;

    NearbyUsersRetryClickListener(DGCNearbyUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reset();
        activity.loadUsers();
    }
}
