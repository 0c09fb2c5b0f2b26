/*
 * A cancel click on the new-post screen calls the activity's discardDraft before finishing it.
 */
package selnotia.channel;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    CancelClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.discardDraft();
        this.activity.finish();
    }
}
