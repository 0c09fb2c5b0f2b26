/*
 * Completes a news load on the handler thread. It handles the stored result, rebuilds the list,
 * hides the loading view and clears loading. The pull-to-refresh header is closed only when
 * pullRefreshing was set, and the flag is cleared afterwards in either case.
 */
package selnotia.lbbs;

import android.view.View;

class NewsLoadCompleteRunnable implements Runnable {
    final LbbsNewsActivity activity;

    NewsLoadCompleteRunnable(LbbsNewsActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.handleNewsResult();
        activity.updateNewsList();
        activity.loadingView.setVisibility(View.GONE);//just hide the view...
        activity.loading = false;

        //if is pull-refresh, then stop pull-down...
        if (activity.pullRefreshing == true) {
            activity.newsListView.onRefreshComplete();
        }
        activity.pullRefreshing = false;
    }
}
