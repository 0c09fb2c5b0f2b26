/*
 * Dialog button handler that keeps a reference to the audio record layout but does nothing when
 * any button is clicked.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    DialogCancelListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
