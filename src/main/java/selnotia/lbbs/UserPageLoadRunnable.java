/*
 * Displays the user page's data through showData. After that returns, it clears dataLoading and
 * loading and hides the loading view.
 */
package selnotia.lbbs;

import android.view.View;

class UserPageLoadRunnable implements Runnable {
    final LbbsUserPageActivity activity;

    UserPageLoadRunnable(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showData();
        this.activity.dataLoading = false;
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.loading = false;
    }
}
