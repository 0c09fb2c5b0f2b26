/*
 * Click handler that opens the post list's filter through showFilter and ignores the clicked view.
 */
package selnotia.lbbs;

import android.view.View;

class PostListFilterClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListFilterClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.showFilter();
    }
}
