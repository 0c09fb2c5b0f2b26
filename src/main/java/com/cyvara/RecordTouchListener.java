/*
 * Handles touches on the record control: with no recorder it shows a not-ready toast; otherwise
 * every touch event resets record state and stops playback, and a press-down also starts
 * recording.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class RecordTouchListener implements View.OnTouchListener {
	
	private final AudioRecordLayout layout;
	
	RecordTouchListener(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		if (layout.recorder == null) {
			Toast.makeText(layout.context, "控件未初始化完成", Toast.LENGTH_SHORT).show();
		} else {
			layout.resetRecordState();

	        layout.stopPlayback();
	        
			int action = event.getAction();
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				layout.startRecord();

				layout.recordView.postDelayed(new NoopRunnable(this), 50);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}
}
