/*
 * Refresh button for the view screen; it delegates entirely to the activity's refresh.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsViewRefreshClickListener implements View.OnClickListener
{
    final LbbsViewActivity activity;
    
    LbbsViewRefreshClickListener(LbbsViewActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    { 
        activity.refresh();
    }
}
