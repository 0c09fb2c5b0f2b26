/*
 * Click handler that calls cancelEdit on LbbsNewPostActivity and only then finishes the activity.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostCancelClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostCancelClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.cancelEdit();
        activity.finish();
    }
}
