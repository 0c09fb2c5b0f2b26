/*
 * Clears the post list and then loads posts from the start.
 */
package selnotia.lbbs;

class LbsBbsRefreshRunnable implements Runnable
{
    final LbsBbsActivity activity;
    
    LbsBbsRefreshRunnable(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {        
        activity.resetList();
        activity.loadPosts();        
    }
}
