/*
 * Clears PostedNewActivity's uploading flag and then calls uploadNextImage, in that order, to move
 * on to the following image.
 */
package selnotia.fromzjtxpost.activity;

class ResetUploadFlagRunnable implements Runnable {

    final PostedNewActivity activity;

    ResetUploadFlagRunnable(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploading = false;
        activity.uploadNextImage();
    }
}
