/*
 * Click handler that closes the hot-posts activity by calling its finish method.
 */
package selnotia.lbbs;

import android.view.View;

class HotPostsFinishClickListener implements View.OnClickListener {
    final LbbsHotPostsActivity activity;

    HotPostsFinishClickListener(LbbsHotPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
