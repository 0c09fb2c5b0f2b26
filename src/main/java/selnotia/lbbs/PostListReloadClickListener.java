/*
 * Click handler that calls loadPosts again without calling resetPosts first, unlike the refresh
 * and sort paths.
 */
package selnotia.lbbs;

import android.view.View;

class PostListReloadClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListReloadClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        //reload posts...
        activity.loadPosts();
    }
}
