/*
 * Click handler that calls loadPosts without resetState, so the activity's state is not reset
 * first.
 */
package selnotia.lbbs;

import android.view.View;

class LastPostsRetryClickListener implements View.OnClickListener {
    final LbbsLastPostsActivity activity;

    LastPostsRetryClickListener(LbbsLastPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPosts();
    }
}
