/*
 * Handles the stored edit result, then clears the submitting flag and hides the loading view, in
 * that order.
 */
package selnotia.lbbs;

import android.view.View;

class PostEditLoadCompleteRunnable implements Runnable {
    final LbbsPostEditActivity activity;

    PostEditLoadCompleteRunnable(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.handleEditResult();
        activity.submitting = false;
        activity.loadingView.setVisibility(View.GONE);
    }
}
