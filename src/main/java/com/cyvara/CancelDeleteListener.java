/*
 * Cancel button of the voice-deletion dialog; it does nothing, so the dialog closes and the
 * recording stays.
 */
package com.cyvara;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteRecordClickListener owner;

    CancelDeleteListener(DeleteRecordClickListener instance) {
        this.owner = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
