/*
 * Submits the edit form only when the activity's checkInput returns true; otherwise the click does
 * nothing.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsEditSubmitClickListener2 implements View.OnClickListener
{
    final LbbsEditActivity activity;
    
    LbbsEditSubmitClickListener2(LbbsEditActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v )
    {          
        if( activity.checkInput() )
            activity.submit();             
    }
}
