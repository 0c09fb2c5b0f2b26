/*
 * Closes the posting screen's dialog if it is showing and clears the reference, so later checks
 * see no dialog.
 */
package com.cyvara;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final PostedActivity activity;

    DismissDialogListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
