/*
 * Click handler that calls refresh on LbbsPostEditActivity and ignores the clicked view.
 */
package selnotia.lbbs;

import android.view.View;

class PostEditRefreshClickListener implements View.OnClickListener {
    final LbbsPostEditActivity activity;

    PostEditRefreshClickListener(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.refresh();
    }
}
