/*
 * Click handler that finishes LbbsNewPostActivity directly, with no cancel or exit step first.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostCloseClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostCloseClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
