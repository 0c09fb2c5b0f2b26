/*
 * Once the player is prepared, marks the layout ready, resets the played length to zero, switches
 * the button to the playing icon, starts playback and launches the layout's progress thread.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
	
	private final AudioPlayLayout layout;
	
	PlayPreparedListener(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	public void onPrepared(MediaPlayer arg0) {
		layout.prepared = true;
		layout.playedLen = 0L;
		layout.playButton.setBackgroundDrawable(layout.getResources().getDrawable(AudioPlayLayout.playingIcon));
		layout.player.start();
		layout.new ProgressThread().start();
	}
}
