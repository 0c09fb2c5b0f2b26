/*
 * Click handler that swaps the refresh button for a progress view, calls the activity's refresh,
 * then swaps the two back.
 */
package selnotia.lbbs;

import android.view.View;

// Shows the progress view while refreshing, then restores the refresh button
class FriendsPostsRefreshClickListener implements View.OnClickListener {
    final LbbsFriendsPostsActivity activity;

    FriendsPostsRefreshClickListener(LbbsFriendsPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshProgress.setVisibility(View.VISIBLE);
        activity.refreshButton.setVisibility(View.GONE);
        activity.refresh();
        // Restored as soon as refresh returns, so the progress view covers only the time that call
        // spends on this thread.
        activity.refreshProgress.setVisibility(View.GONE);
        activity.refreshButton.setVisibility(View.VISIBLE);
    }
}
