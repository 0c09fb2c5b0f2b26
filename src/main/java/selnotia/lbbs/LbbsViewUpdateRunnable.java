/*
 * Runs after the view callback: the stored reply goes to handleResult, then the loading flag is
 * cleared and the loading view hidden.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsViewUpdateRunnable implements Runnable
{
    final LbbsViewActivity activity;
    
    LbbsViewUpdateRunnable(LbbsViewActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {
        activity.handleResult( activity.resultJson );
        activity.loading = false;
        activity.loadingView.setVisibility(View.GONE);        
    }
}
