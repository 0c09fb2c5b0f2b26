/*
 * Click handler that reloads the last posts by calling resetState and then loadPosts, in that
 * order.
 */
package selnotia.lbbs;

import android.view.View;

class LastPostsReloadClickListener implements View.OnClickListener {
    final LbbsLastPostsActivity activity;

    LastPostsReloadClickListener(LbbsLastPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetState();
        activity.loadPosts();
    }
}
