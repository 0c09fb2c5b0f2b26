/*
 * Close button for the post list; it only finishes the activity.
 */
package selnotia.lbbs;

import android.view.View;

class LbsBbsCloseClickListener implements View.OnClickListener
{
    final LbsBbsActivity activity;
    
    LbsBbsCloseClickListener(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
         activity.finish();        
    }
}
