/*
 * Click handler that opens the post list's menu through showMenu.
 */
package selnotia.lbbs;

import android.view.View;

class PostListMenuClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListMenuClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.showMenu();
    }
}
