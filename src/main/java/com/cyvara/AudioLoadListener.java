/*
 * Forwards the audio loader's completion callback to the play layout, logging the loaded path
 * first, so the layout can react once the audio is ready.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import selnotia.audio.LoadListener;

class AudioLoadListener implements LoadListener {
	
	private final AudioPlayLayout layout;
	
	AudioLoadListener(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onLoadCompleted(String path) {
		selnotia.util.Logger.log(AudioPlayLayout.TAG, "loadCompleted-flag:" + path);
		layout.onAudioLoaded(path);
	}
}
