/*
 * Queued after a post request: runs the activity's finish hook, then clears the loading flag and
 * hides the loading view.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class PostLoadFinishRunnable implements Runnable {
    final PostNewEditActivity activity;

    PostLoadFinishRunnable(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLoadFinished();
        activity.loading = false;
        activity.loadingView.setVisibility(View.GONE);
    }
}
