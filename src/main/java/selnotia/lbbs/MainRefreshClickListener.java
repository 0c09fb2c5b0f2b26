/*
 * Click handler that calls refresh on the main activity.
 */
package selnotia.lbbs;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {
    final LbbsMainActivity activity;

    MainRefreshClickListener(LbbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
