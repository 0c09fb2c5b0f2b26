/*
 * Runnable that clears the reloading flag first and then calls reloadTheme, so the flag is already
 * false while reloadTheme runs.
 */
package selnotia.fromzjtxpost.activity;

class ReloadFlagTask implements Runnable {
    final ThemeActivity activity;

    ReloadFlagTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloading = false;
        activity.reloadTheme();
    }
}
