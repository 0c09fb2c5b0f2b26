/*
 * Reports media player errors to the owning layout as a failed play, with the what and extra codes
 * in the message.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import android.media.MediaPlayer;

class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayLayout layout;

    PlayErrorListener(AudioPlayLayout owner) {
        this.layout = owner;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.layout.onPlayFinished(false, "error happen:what:" + what + " extra:" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
