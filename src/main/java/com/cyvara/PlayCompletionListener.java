/*
 * When the media player finishes, reports a successful finish to the layout, then sets the played
 * length to the full audio length and fills the progress bar to match.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private final AudioPlayLayout layout;
	
	PlayCompletionListener(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	public void onCompletion(MediaPlayer mp) {
		layout.onPlayFinished(true, "play complete");
		layout.playedLen = layout.audioLen;
		layout.progressBar.setProgress((int)layout.audioLen);			
	}
}
