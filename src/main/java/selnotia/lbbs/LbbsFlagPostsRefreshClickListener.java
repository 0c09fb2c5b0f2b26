/*
 * Reloads flagged posts on click without first calling resetList, so the existing list is not
 * cleared.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsFlagPostsRefreshClickListener implements View.OnClickListener
{
    final LbbsFlagPostsActivity activity;
    
    LbbsFlagPostsRefreshClickListener(LbbsFlagPostsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {        
     
        activity.loadPosts();        
    }
}
