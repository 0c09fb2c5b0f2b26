package com.cyvara;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
	
	private final AudioRecordLayout layout;
	
	RecordClickListener(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(View v) {
		layout.prepareRecord();
		
		layout.recordPanel.show();
		// startTime is taken after the panel is shown and just before recording starts.
		layout.startTime = System.currentTimeMillis(); 
		
		layout.startRecord();
	}
}
