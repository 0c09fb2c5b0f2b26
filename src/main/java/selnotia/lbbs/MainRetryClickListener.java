/*
 * Click handler that calls retry on the main activity.
 */
package selnotia.lbbs;

import android.view.View;

class MainRetryClickListener implements View.OnClickListener {
    final LbbsMainActivity activity;

    MainRetryClickListener(LbbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retry();
    }
}
