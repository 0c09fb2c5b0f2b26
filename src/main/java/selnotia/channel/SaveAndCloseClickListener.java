/*
 * Saves the draft through the activity first, then finishes it, so the save runs before the screen
 * closes.
 */
package selnotia.channel;

import android.view.View;

class SaveAndCloseClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    SaveAndCloseClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveDraft();
        this.activity.finish();
    }
}
