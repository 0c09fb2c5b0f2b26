/*
 * Runnable that reloads the list and then clears loadingNewest, so the flag stays set while
 * reloadList runs.
 */
package selnotia.fromzjtxpost.activity;

class RefreshTask implements Runnable {
    final ThemeActivity activity;

    RefreshTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadList();
        activity.loadingNewest = false;
    }
}
