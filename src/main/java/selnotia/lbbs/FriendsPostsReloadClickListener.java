/*
 * Click handler that reloads the friends posts by calling resetState and then loadPosts on the
 * activity, in that order.
 */
package selnotia.lbbs;

import android.view.View;

class FriendsPostsReloadClickListener implements View.OnClickListener {
    final LbbsFriendsPostsActivity activity;

    FriendsPostsReloadClickListener(LbbsFriendsPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetState();
        activity.loadPosts();
    }
}
