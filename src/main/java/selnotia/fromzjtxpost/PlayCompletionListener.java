/*
 * Handles the media player's completion event by reporting a successful finish to the layout and
 * filling the progress bar.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayLayout layout;

    PlayCompletionListener(AudioPlayLayout owner) {
        this.layout = owner;
    }

    public void onCompletion(MediaPlayer mp) {
        this.layout.onPlayFinished(true, "play complete");
        // Setting playedLen and the bar to audioLen leaves the bar full; audioLen is cast to int
        // for setProgress.
        this.layout.playedLen = this.layout.audioLen;
        this.layout.progressBar.setProgress((int) this.layout.audioLen);
    }
}
