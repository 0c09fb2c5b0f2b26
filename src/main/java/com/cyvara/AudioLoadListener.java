package com.cyvara;

import selnotia.audio.LoadListener;

class AudioLoadListener implements LoadListener {
	
	private final AudioPlayLayout layout;
	
	AudioLoadListener(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onLoadCompleted(String path) {
		selnotia.log.Logger.log(AudioPlayLayout.TAG, "loadCompleted-flag:" + path);
		// Forwards the loaded audio path to the layout after logging it.
		layout.onAudioLoaded(path);
	}
}
