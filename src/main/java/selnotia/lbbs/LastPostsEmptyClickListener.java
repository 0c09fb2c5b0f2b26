/*
 * Click handler with an empty onClick, so clicks on its view have no effect.
 */
package selnotia.lbbs;

import android.view.View;

class LastPostsEmptyClickListener implements View.OnClickListener {
    final LbbsLastPostsActivity activity;

    LastPostsEmptyClickListener(LbbsLastPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
