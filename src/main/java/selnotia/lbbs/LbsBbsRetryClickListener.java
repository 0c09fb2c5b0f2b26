/*
 * Retry button; it clears the list and loads again, the same steps as reload.
 */
package selnotia.lbbs;

import android.view.View;

class LbsBbsRetryClickListener implements View.OnClickListener
{
    final LbsBbsActivity activity;
    
    LbsBbsRetryClickListener(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {        
        activity.resetList();
        activity.loadPosts();
        
    }
}
