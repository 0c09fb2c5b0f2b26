/*
 * Click handler that ends the current recording, stamps lastClickTime, closes the popup and
 * uploads the file at recordPath, reporting the outcome through UploadProgressCallback.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.View;

import selnotia.widget.AudioUploader;

class RecordStartListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    RecordStartListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.layout.stopRecording();
        this.layout.lastClickTime = System.currentTimeMillis();
        this.layout.dismissPopup();
        new AudioUploader(this.layout.context, this.layout.recordPath).upload(new UploadProgressCallback(this));
    }
}
