/*
 * Copies the layout's played length, truncated to int, into its progress bar.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

class ProgressUpdater implements Runnable {
	
	private final AudioPlayLayout layout;
	
	ProgressUpdater(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	public void run() {
		layout.progressBar.setProgress((int)layout.playedLen);				
	}
}
