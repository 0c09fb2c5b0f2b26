/*
 * Runnable that refreshes the favorites and then clears the updating flag.
 */
package selnotia.fromzjtxpost.activity;

class UpdateDoneTask implements Runnable {
    final ThemeActivity activity;

    UpdateDoneTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshFavorites();
        activity.updating = false;
    }
}
