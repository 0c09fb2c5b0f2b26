/*
 * Click handler that requests the next page of hot visitors through the activity's loadNextPage.
 */
package selnotia.lbbs;

import android.view.View;

class HotVisitorsLoadClickListener implements View.OnClickListener {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsLoadClickListener(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNextPage();
    }
}
