/*
 * Delete button of the voice-deletion dialog. It clears the recording path and size on the posting
 * screen and hides the voice row.
 */
package com.cyvara;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteRecordClickListener owner;

    ConfirmDeleteListener(DeleteRecordClickListener instance) {
        this.owner = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.recordPath = null;
        owner.activity.recordSize = 0L;
        owner.activity.recordLayout.setVisibility(View.GONE);
    }
}
