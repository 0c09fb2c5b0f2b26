/*
 * Click handler that retries by calling loadNextPage, the same call the load and more handlers
 * make.
 */
package selnotia.lbbs;

import android.view.View;

class HotVisitorsRetryClickListener implements View.OnClickListener {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsRetryClickListener(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNextPage();
    }
}
