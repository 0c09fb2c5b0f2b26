/*
 * Runnable that parses the stored reply, updates the views and hides the loading view, and then
 * clears the loading and requesting flags.
 */
package selnotia.sns;

import android.view.View;

//本类对应于DGCNearbyUsersActivity
class NearbyUsersRefreshRunnable implements Runnable {
    final DGCNearbyUsersActivity activity;

    NearbyUsersRefreshRunnable(DGCNearbyUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parseResult();
        activity.updateViews();
        activity.loadingView.setVisibility(View.GONE);
        activity.loading = false;
        activity.requesting = false;
    }
}
