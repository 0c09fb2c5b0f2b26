/*
 * Forwards the upload dialog's result to the record layout's record listener, which it reaches
 * through the click listener that opened the dialog.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioUploadDialog;

class RecordShareResultListener implements AudioUploadDialog.Callback {
    final RecordShareClickListener clickListener;

    RecordShareResultListener(RecordShareClickListener owner) {
        this.clickListener = owner;
    }

    @Override
    public void onUploaded(boolean flag, String msg, String audioId, long len) {
        // When no record listener is set, the result is dropped.
        if (this.clickListener.layout.recordListener != null) {
            this.clickListener.layout.recordListener.onUploadCompleted(flag, msg, audioId, len);
        }
    }
}
