/*
 * Runnable that updates the shown stats and only afterwards clears statsBusy.
 */
package selnotia.fromzjtxpost.activity;

class SyncDoneTask implements Runnable {
    final ThemeActivity activity;

    SyncDoneTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateStats();
        activity.statsBusy = false;
    }
}
