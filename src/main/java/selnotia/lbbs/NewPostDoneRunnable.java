/*
 * Handles the stored submit result first, then clears the submitting flag and hides the loading
 * view.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostDoneRunnable implements Runnable {
    final LbbsNewPostActivity activity;

    NewPostDoneRunnable(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.handleSubmitResult();
        activity.submitting = false;
        activity.loadingView.setVisibility(View.GONE);
    }
}
