package com.cyvara;

import selnotia.widget.AudioUploader;

class UploadProgressCallback implements AudioUploader.Callback {
    final RecordStartListener startListener;

    UploadProgressCallback(RecordStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Always reports true to recordListener, whatever success is. Nothing is reported when no
     * listener is set.
     */
    @Override
    public void onUploaded(boolean success, String first, String second, long value) {
        if (this.startListener.layout.recordListener != null)
            this.startListener.layout.recordListener.onUploadCompleted(true, first, second, value);
    }
}
