/*
 * Supplies the play layout's default pre-play check and completion hook: playback is skipped when
 * there is nothing playable, and completion is only logged.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

class AudioPlayCallback implements AudioPlayLayout.PlayListener {
	
	private final AudioPlayLayout layout;
	
	AudioPlayCallback(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean shouldSkipPlay(AudioPlayLayout layout) {
        selnotia.util.Logger.log(AudioPlayLayout.TAG,"default - onPrePlay!");
        
		// Checks the layout passed in, which shadows the field; skips on a null id, the literal
		// "0", or a length of zero or less, so id "7" with length 0 still skips.
		if ( (layout.getAudioId() == null) 
				|| layout.getAudioId().equals("0")
				|| (layout.getAudioLen() <= 0))
			return true ;
		
		return false ;
	}
	
	@Override
	public void onPlayCompleted(boolean bFinish, String error, AudioPlayLayout layout) {
        selnotia.util.Logger.log(AudioPlayLayout.TAG,"onPlayCompleted ret: bFinish:" + bFinish + ",error:" + error);
	}
}
