/*
 * A submit click on the new-post screen forwards to the activity's submit, with no checks of its
 * own.
 */
package selnotia.channel;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    SubmitClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
