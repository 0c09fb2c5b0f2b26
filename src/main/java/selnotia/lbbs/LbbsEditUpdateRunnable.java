/*
 * Runs after the JSON callback: handleResult processes the stored reply, then the submitting flag
 * is cleared and the progress view hidden.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsEditUpdateRunnable implements Runnable
{
    final LbbsEditActivity activity;
    
    LbbsEditUpdateRunnable(LbbsEditActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {
        activity.handleResult( activity.resultJson );
        activity.submitting = false;
        activity.submittingView.setVisibility(View.GONE);        
    }

}
