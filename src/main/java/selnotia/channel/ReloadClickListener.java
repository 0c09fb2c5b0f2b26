/*
 * A reload click on the new-post screen forwards to the activity's reload, with no checks of its
 * own.
 */
package selnotia.channel;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    ReloadClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reload();
    }
}
