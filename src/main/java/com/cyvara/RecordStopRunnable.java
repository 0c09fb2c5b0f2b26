/*
 * Ends a recording by closing the popup, stopping the recorder and then clearing the layout's
 * recording flag.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

class RecordStopRunnable implements Runnable {
	
	private final AudioRecordLayout layout;
	
	RecordStopRunnable(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	public void run() {
        layout.dismissPopup();
        // 停止录音
        layout.stopRecording();
        layout.isRecording =false;
	}
}
