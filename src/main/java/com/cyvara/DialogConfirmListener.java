/*
 * Dialog button handler that calls submit on the audio record layout whenever it fires, whichever
 * button index is passed.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    DialogConfirmListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.layout.submit();
    }
}
