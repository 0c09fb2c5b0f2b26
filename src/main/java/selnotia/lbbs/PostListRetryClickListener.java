/*
 * Click handler that calls loadPosts again without resetting the posts already held.
 */
package selnotia.lbbs;

import android.view.View;

class PostListRetryClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListRetryClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.loadPosts();
    }
}
