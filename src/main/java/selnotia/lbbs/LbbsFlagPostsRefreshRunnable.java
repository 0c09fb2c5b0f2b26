/*
 * Clears the flagged-posts list and then loads posts, so loading starts from an empty list.
 */
package selnotia.lbbs;

class LbbsFlagPostsRefreshRunnable implements Runnable
{
    final LbbsFlagPostsActivity activity;
    
    LbbsFlagPostsRefreshRunnable(LbbsFlagPostsActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {        
        activity.resetList();
        activity.loadPosts();        
    }
}
