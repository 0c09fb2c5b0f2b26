/*
 * Click handler that sends the post by calling submitPost on LbbsNewPostActivity.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostSendClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostSendClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.submitPost();
    }
}
