/*
 * Click handler that calls only resetList on the hot-visitors activity; unlike
 * HotVisitorsLoadRunnable it does not call loadList.
 */
package selnotia.lbbs;

import android.view.View;

class HotVisitorsRefreshClickListener implements View.OnClickListener {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsRefreshClickListener(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetList();
    }
}
