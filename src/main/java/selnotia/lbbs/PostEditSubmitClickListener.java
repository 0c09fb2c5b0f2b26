/*
 * Click handler that calls submitEdit on LbbsPostEditActivity and ignores which view was clicked.
 */
package selnotia.lbbs;

import android.view.View;

class PostEditSubmitClickListener implements View.OnClickListener {
    final LbbsPostEditActivity activity;

    PostEditSubmitClickListener(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.submitEdit();
    }
}
