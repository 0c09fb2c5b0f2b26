/*
 * Shows the loading-more view and hides the more button, calls loadMore, then restores both. All
 * of these steps run in order within this single click callback.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsFlagPostsToggleClickListener implements View.OnClickListener
{
    final LbbsFlagPostsActivity activity;
    
    LbbsFlagPostsToggleClickListener(LbbsFlagPostsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    { 
        {
        activity.loadingMoreView.setVisibility( View.VISIBLE );
        activity.moreButton.setVisibility(View.GONE);
        
        activity.loadMore();
        
        activity.loadingMoreView.setVisibility( View.GONE );
        activity.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
