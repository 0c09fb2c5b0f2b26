/*
 * Queued after an image upload: clears the uploading flag before calling the activity's
 * upload-finished hook.
 */
package selnotia.fromzjtxpost.activity;

class PostUploadFinishRunnable implements Runnable {
    final PostNewEditActivity activity;

    PostUploadFinishRunnable(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploading = false;
        activity.onUploadFinished();
    }
}
