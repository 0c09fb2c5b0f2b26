/*
 * Marks the activity as no longer uploading, then calls uploadNextImage to continue with the next
 * image.
 */
package selnotia.fromzjtxpost.activity;

class ResetFlagRunnable implements Runnable {

    final PostedActivity activity;

    ResetFlagRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploading = false;
        activity.uploadNextImage();
    }
}
