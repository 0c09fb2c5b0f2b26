/*
 * Reports a player error to the layout as an unsuccessful finish carrying the what and extra
 * codes; returning true tells MediaPlayer the error is handled, so no completion callback follows.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	
	private final AudioPlayLayout layout;
	
	PlayerErrorListener(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		layout.onPlayFinished(false, "error happen:what:" + arg1 + " extra:" + arg2);
		return true;
	}
}
