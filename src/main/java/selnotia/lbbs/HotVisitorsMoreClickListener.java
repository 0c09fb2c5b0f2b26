/*
 * Click handler for the more control; it calls loadNextPage on the hot-visitors activity.
 */
package selnotia.lbbs;

import android.view.View;

class HotVisitorsMoreClickListener implements View.OnClickListener {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsMoreClickListener(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNextPage();
    }
}
