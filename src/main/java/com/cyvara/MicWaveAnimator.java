/*
 * Runnable that sets the record layout's mic view background to the wave animation and starts it;
 * the cast requires that resource to load as an AnimationDrawable.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.graphics.drawable.AnimationDrawable;

import selnotia.tourism.R;

class MicWaveAnimator implements Runnable {
    final AudioRecordLayout layout;

    MicWaveAnimator(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.micView.setBackgroundResource(R.anim.record_mic_wave);
        ((AnimationDrawable) this.layout.micView.getBackground()).start();
    }
}
