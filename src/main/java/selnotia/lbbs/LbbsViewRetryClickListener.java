/*
 * Retry button for the view screen; it calls the same refresh as the refresh button.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsViewRetryClickListener implements View.OnClickListener
{
    final LbbsViewActivity activity;
    
    LbbsViewRetryClickListener(LbbsViewActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        
        activity.refresh();
        
    }
}
