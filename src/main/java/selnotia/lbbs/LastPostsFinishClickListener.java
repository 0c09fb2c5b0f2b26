/*
 * Click handler that closes the last-posts activity by calling its finish method.
 */
package selnotia.lbbs;

import android.view.View;

class LastPostsFinishClickListener implements View.OnClickListener {
    final LbbsLastPostsActivity activity;

    LastPostsFinishClickListener(LbbsLastPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
