/*
 * Shows the channel list on the activity of the LoadDataRunnable that created it.
 */
package selnotia.fromzjtxpost.activity;

class RefreshRunnable implements Runnable {
    final LoadDataRunnable loader;

    RefreshRunnable(LoadDataRunnable lr) {
        this.loader = lr;
    }

    @Override
    public void run() {
        loader.activity.showPindaoList();
    }
}
