/*
 * Runnable that runs the activity's pending refresh and only then clears refreshPending, so the
 * flag stays set while that refresh runs.
 */
package selnotia.lbbs;

class ActivityResetTask implements Runnable {
        final LbbsMainActivity activity;

        ActivityResetTask(LbbsMainActivity lbbsMainActivity) {
            this.activity = lbbsMainActivity;
        }

        @Override
        public void run() {
            this.activity.runPendingRefresh();
            this.activity.refreshPending = false;
        }
    }
