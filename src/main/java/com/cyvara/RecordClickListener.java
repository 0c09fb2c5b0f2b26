/*
 * On click, resets the record state, shows the recording popup centred on the layout, notes the
 * start time in milliseconds, then starts recording.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.Gravity;
import android.view.View;

class RecordClickListener implements View.OnClickListener {
	
	private final AudioRecordLayout layout;
	
	RecordClickListener(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(View v) {
		layout.resetRecordState();
		
		layout.popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
		layout.recordStartTime = System.currentTimeMillis(); 
		
		layout.startRecord();
	}
}
