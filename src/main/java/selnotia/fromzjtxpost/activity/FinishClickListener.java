/*
 * Closes the posting screen when the view is clicked, without touching any PostSession draft
 * state.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final PostedNewActivity activity;

    FinishClickListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
