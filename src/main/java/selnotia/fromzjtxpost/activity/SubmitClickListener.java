/*
 * Click listener that calls the edit activity's submitPost for any click, the same action
 * ConfirmClickListener performs.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PostNewEditActivity activity;

    SubmitClickListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPost();
    }
}
