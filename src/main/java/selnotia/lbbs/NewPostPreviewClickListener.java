/*
 * Click handler that calls preview on LbbsNewPostActivity and ignores the clicked view.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostPreviewClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostPreviewClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.preview();
    }
}
