/*
 * Reload button; it resets the list before loading, so results start from an empty list.
 */
package selnotia.lbbs;

import android.view.View;

class LbsBbsReloadClickListener implements View.OnClickListener
{
    final LbsBbsActivity activity;
    
    LbsBbsReloadClickListener(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        activity.resetList();
        activity.loadPosts();        
    }
}
