/*
 * Key listener for the audio record layout that never consumes a key: onKey returns false for
 * every key and action, so each event passes on.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.KeyEvent;
import android.view.View;

class AudioRecordKeyListener implements View.OnKeyListener {
    final AudioRecordLayout layout;

    AudioRecordKeyListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK));
        return false;
    }
}
