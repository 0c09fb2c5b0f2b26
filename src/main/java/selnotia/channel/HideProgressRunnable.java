/*
 * Ends a post attempt on the new-post screen: it calls onPostDone, clears the posting flag and
 * hides the progress view.
 */
package selnotia.channel;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final DFMHNewPostActivity activity;

    HideProgressRunnable(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onPostDone();
        this.activity.posting = false;
        this.activity.progressView.setVisibility(View.GONE);
    }
}
