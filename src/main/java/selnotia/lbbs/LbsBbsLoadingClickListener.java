/*
 * Shows the loading-more view and hides the more button, calls loadMore, then restores both within
 * this one click callback.
 */
package selnotia.lbbs;

import android.view.View;

class LbsBbsLoadingClickListener implements View.OnClickListener
{
    final LbsBbsActivity activity;
    
    LbsBbsLoadingClickListener(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        
        activity.loadingMoreView.setVisibility( View.VISIBLE );
        activity.moreButton.setVisibility( View.GONE );
        
        activity.loadMore();
        
        activity.loadingMoreView.setVisibility( View.GONE );
        activity.moreButton.setVisibility( View.VISIBLE );
        
    }
}
