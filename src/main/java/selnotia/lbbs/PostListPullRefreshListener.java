/*
 * Marks the load as a pull refresh before resetting and reloading the posts, so the load-complete
 * runnable closes the pull-to-refresh header.
 */
package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

class PostListPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final LbbsPostListActivity activity;

    PostListPullRefreshListener(LbbsPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pullRefreshing = true;
        activity.resetPosts();
        activity.loadPosts();
    }
}
