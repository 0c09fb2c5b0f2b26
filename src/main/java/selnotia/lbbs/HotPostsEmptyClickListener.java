/*
 * Click handler with an empty onClick, so clicks on the view it is attached to have no effect.
 */
package selnotia.lbbs;

import android.view.View;

class HotPostsEmptyClickListener implements View.OnClickListener {
    final LbbsHotPostsActivity activity;

    HotPostsEmptyClickListener(LbbsHotPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
