/*
 * Calls resetList before loadPosts, so the reload starts from an empty list.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsFlagPostsReloadClickListener implements View.OnClickListener
{
    final LbbsFlagPostsActivity activity;
    
    LbbsFlagPostsReloadClickListener(LbbsFlagPostsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {        
        activity.resetList();
        activity.loadPosts();        
    }
}
