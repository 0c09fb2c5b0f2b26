/*
 * Dialog click listener whose handler ignores every click, so a button press adds no work beyond
 * the dialog's own handling.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	
	@SuppressWarnings("unused")
	private final AudioRecordLayout layout;
	
	NoopDialogListener(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(DialogInterface dialog, int which) {}
}
