/*
 * Click handler that calls submitPost on LbbsNewPostActivity and ignores the clicked view.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostSubmitClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostSubmitClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.submitPost();
    }
}
