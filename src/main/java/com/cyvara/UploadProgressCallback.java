package com.cyvara;

import selnotia.widget.AudioUploader;

class UploadProgressCallback implements AudioUploader.Callback {
    final RecordStartListener startListener;

    UploadProgressCallback(RecordStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Reports success to recordListener as given. Nothing is reported when no
     * listener is set.
     */
    @Override
    public void onUploaded(boolean success, String first, String second, long value) {
        if (this.startListener.layout.recordListener != null)
            this.startListener.layout.recordListener.onUploadCompleted(success, first, second, value);
    }
}
