/*
 * Click handler that closes the friends-posts activity by calling its finish method.
 */
package selnotia.lbbs;

import android.view.View;

class FriendsPostsFinishClickListener implements View.OnClickListener {
    final LbbsFriendsPostsActivity activity;

    FriendsPostsFinishClickListener(LbbsFriendsPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
