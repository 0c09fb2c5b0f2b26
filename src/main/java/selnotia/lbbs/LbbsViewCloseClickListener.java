/*
 * Close button for the view screen; it only finishes the activity.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsViewCloseClickListener implements View.OnClickListener
{
    final LbbsViewActivity activity;
    
    LbbsViewCloseClickListener(LbbsViewActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {  
        activity.finish();
    }
}
