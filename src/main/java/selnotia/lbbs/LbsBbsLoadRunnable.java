/*
 * Finishes a list load: it handles the stored result and updates the list, hides both progress
 * views and clears the loading flag.
 */
package selnotia.lbbs;

import android.view.View;

class LbsBbsLoadRunnable implements Runnable
{
    final LbsBbsActivity activity;
    
    LbsBbsLoadRunnable(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {        
        activity.handleResult();
        activity.updateList();
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshingView.setVisibility(View.GONE);
        activity.loading = false;
        // The pull animation is ended only when a pull started this load, and the flag is then
        // reset for the next load.
        if( activity.pullRefreshing ){
        	activity.listView.onRefreshComplete();
        }
        activity.pullRefreshing = false;        
    }
}
