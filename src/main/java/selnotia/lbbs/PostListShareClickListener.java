/*
 * Click handler that opens the share layout, passing the post list activity as both of the first
 * two arguments and null for the other two.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.widget.CSShareLayout;

class PostListShareClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListShareClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        CSShareLayout.showShare(activity,
                activity, null, null);
    }
}
