/*
 * A refresh click on the new-post screen calls the activity's reload, the same action as
 * ReloadClickListener.
 */
package selnotia.channel;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    RefreshClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reload();
    }
}
