/*
 * Starts playback once the media player is prepared: it marks the layout prepared, resets the
 * played length, swaps in the playing icon and launches a progress thread.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayLayout layout;

    PlayPreparedListener(AudioPlayLayout owner) {
        this.layout = owner;
    }

    public void onPrepared(MediaPlayer mp) {
        this.layout.prepared = true;
        // Zeroed before the player and thread start, so progress for this run counts from zero.
        this.layout.playedLen = 0;
        this.layout.playButton.setBackgroundDrawable(this.layout.getResources().getDrawable(AudioPlayLayout.playingIcon));
        this.layout.player.start();
        this.layout.new ProgressThread().start();
    }
}
