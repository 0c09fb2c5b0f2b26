package com.cyvara;

class RecordStopRunnable implements Runnable {
	
	private final AudioRecordLayout layout;
	
	RecordStopRunnable(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	public void run() {
        layout.setRecordingState(false);
        // 停止录音
        layout.stopRecord();
        // isRecording is cleared only after stopRecord returns.
        layout.isRecording =false;
	}
}
