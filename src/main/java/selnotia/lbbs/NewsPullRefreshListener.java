/*
 * Sets pullRefreshing before resetting and reloading the news, so that the load-complete runnable
 * closes the pull-to-refresh header.
 */
package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

class NewsPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final LbbsNewsActivity activity;

    NewsPullRefreshListener(LbbsNewsActivity activity) { this.activity = activity; }

    @Override
    public void onRefresh() {
        activity.pullRefreshing = true;
        activity.resetNews();
        activity.loadNews();
    }
}
