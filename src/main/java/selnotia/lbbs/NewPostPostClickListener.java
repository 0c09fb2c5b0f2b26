/*
 * Click handler that starts a submission by calling submitPost on LbbsNewPostActivity.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostPostClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostPostClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.submitPost();
    }
}
