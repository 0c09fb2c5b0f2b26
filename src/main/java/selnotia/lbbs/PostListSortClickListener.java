/*
 * Click handler that steps to the next sort order, shows that order's tip, then resets and reloads
 * the posts.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.Toast;

class PostListSortClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListSortClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        activity.sortIndex++;
        // Wraps around by the length of sortKeys, so with 3 keys index 2 becomes 0. sortTips is
        // indexed the same way, so it needs at least as many entries.
        activity.sortIndex %= activity.sortKeys.length;
        Toast.makeText(activity, activity.sortTips[activity.sortIndex],
                Toast.LENGTH_SHORT).show();
        activity.resetPosts();
        activity.loadPosts();
    }
}
