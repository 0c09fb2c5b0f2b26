/*
 * Runnable that sets the mic view's background to the wave animation and starts it.
 */
package selnotia.fromzjtxpost;

import android.graphics.drawable.AnimationDrawable;

import selnotia.tourism.R;

class RecordWaveStarter implements Runnable {
    final AudioRecordLayout layout;

    RecordWaveStarter(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void run() {
        // The background is set first so that getBackground returns the AnimationDrawable; the
        // cast throws if that resource is not an animation.
        this.layout.micView.setBackgroundResource(R.anim.record_mic_wave);
        ((AnimationDrawable) this.layout.micView.getBackground()).start();
    }
}
