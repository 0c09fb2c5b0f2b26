/*
 * Click listener that forwards every click to the edit activity's submitPost, whichever view was
 * clicked.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PostNewEditActivity activity;

    ConfirmClickListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPost();
    }
}
