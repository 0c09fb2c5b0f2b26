/*
 * Queued after an upload finishes: clears the uploading flag first, then asks the activity to
 * start the next upload.
 */
package selnotia.fromzjtxpost.activity;

class UploadResetRunnable implements Runnable {
    final UploadingPhotosActivity activity;

    UploadResetRunnable(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploading = false;
        activity.uploadNext();
    }
}
