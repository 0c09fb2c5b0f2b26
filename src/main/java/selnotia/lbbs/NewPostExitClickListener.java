/*
 * Click handler that calls exitEdit on LbbsNewPostActivity and then finishes the activity.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostExitClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostExitClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.exitEdit();
        activity.finish();
    }
}
