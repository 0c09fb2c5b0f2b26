/*
 * Stores the JSON result on the record layout and only then posts the layout's result task to its
 * UI handler, so the task reads this result on that handler's thread.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class RecordCallback implements JsonCallback {
	
	private final AudioRecordLayout layout;
	
	RecordCallback(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onResult(JSONObject result) {
		layout.resultJson = result;
		layout.uiHandler.post(layout.resultTask);
	}
}
