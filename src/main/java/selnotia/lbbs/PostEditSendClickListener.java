/*
 * Click handler that sends the edit by calling submitEdit on LbbsPostEditActivity.
 */
package selnotia.lbbs;

import android.view.View;

class PostEditSendClickListener implements View.OnClickListener {
    final LbbsPostEditActivity activity;

    PostEditSendClickListener(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.submitEdit();
    }
}
