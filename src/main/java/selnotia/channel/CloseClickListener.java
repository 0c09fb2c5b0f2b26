/*
 * Closes the new-post screen by finishing it, with no call to save or discard the draft.
 */
package selnotia.channel;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    CloseClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
