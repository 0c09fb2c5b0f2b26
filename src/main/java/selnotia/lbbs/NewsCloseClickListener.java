/*
 * Click handler that finishes LbbsNewsActivity and ignores the clicked view.
 */
package selnotia.lbbs;

import android.view.View;

class NewsCloseClickListener implements View.OnClickListener {
    final LbbsNewsActivity activity;

    NewsCloseClickListener(LbbsNewsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
