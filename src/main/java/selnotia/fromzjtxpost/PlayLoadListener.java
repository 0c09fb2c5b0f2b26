/*
 * Receives the audio loader's completion callback, logs the flag and forwards it to the layout's
 * onAudioLoaded.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import selnotia.audio.LoadListener;
import selnotia.util.Logger;

class PlayLoadListener implements LoadListener {
    final AudioPlayLayout layout;

    PlayLoadListener(AudioPlayLayout owner) {
        this.layout = owner;
    }

    @Override
    public void onLoadCompleted(String flag) {
        Logger.debug(AudioPlayLayout.TAG, "loadCompleted-flag:" + flag);
        // The flag is passed through unchanged; this class does not inspect it.
        this.layout.onAudioLoaded(flag);
    }
}
