package com.cyvara;

import android.view.View;

import selnotia.widget.AudioUploader;

class RecordStartListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    RecordStartListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    /**
     * Ends recording and uploads recordFile. stopTime is set before onRecordStopped runs.
     */
    @Override
    public void onClick(View view) {
        this.layout.recorder.stop();
        this.layout.stopTime = System.currentTimeMillis();
        this.layout.onRecordStopped();
        new AudioUploader(this.layout.recordFile).upload(new UploadProgressCallback(this));
    }
}
