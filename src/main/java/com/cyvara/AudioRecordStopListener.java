/*
 * Click handler that closes the audio record layout by calling its close method with false.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.View;

class AudioRecordStopListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    AudioRecordStopListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.layout.close(false);
    }
}
