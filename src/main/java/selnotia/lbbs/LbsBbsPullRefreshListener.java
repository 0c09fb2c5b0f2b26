/*
 * Pull-to-refresh callback. It sets pullRefreshing first so that LbsBbsLoadRunnable later ends the
 * pull animation, then clears the list and loads posts.
 */
package selnotia.lbbs;

import com.markupartist.android.widget.PullToRefreshListView;

class LbsBbsPullRefreshListener implements PullToRefreshListView.OnRefreshListener
{
    final LbsBbsActivity activity;
    
    LbsBbsPullRefreshListener(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onRefresh()
    {
        
        activity.pullRefreshing = true;
        activity.resetList();
        activity.loadPosts();
        
    }
}
