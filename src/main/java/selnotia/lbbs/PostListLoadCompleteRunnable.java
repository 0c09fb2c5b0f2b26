/*
 * Completes a post load on the handler thread. It handles the stored result, refreshes the list,
 * hides both the loading and progress views and clears loading. The pull-to-refresh header is
 * closed only for a load started by a pull, and the flag is cleared afterwards.
 */
package selnotia.lbbs;

import android.view.View;

class PostListLoadCompleteRunnable implements Runnable {
    final LbbsPostListActivity activity;

    PostListLoadCompleteRunnable(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.handlePostsResult();
        activity.updatePostList();
        activity.loadingView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.GONE);
        activity.loading = false;

        //if is pull-refresh, then stop pull-down...
        if (activity.pullRefreshing == true) {
            activity.postsListView.onRefreshComplete();
        }
        activity.pullRefreshing = false;
    }
}
