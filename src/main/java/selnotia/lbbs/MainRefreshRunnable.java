/*
 * Applies a received result on the main screen: parseResult, then updateViews, then clears the
 * loading view, both loading flags and the footer.
 */
package selnotia.lbbs;

import android.view.View;

class MainRefreshRunnable implements Runnable {
    final LbbsMainActivity activity;

    MainRefreshRunnable(LbbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Parsing runs first so that updateViews draws the newly parsed data.
        activity.parseResult();
        activity.updateViews();
        activity.loadingView.setVisibility(View.GONE);
        activity.loading = false;
        activity.loadingMore = false;
        activity.footerView.hide();
    }
}
