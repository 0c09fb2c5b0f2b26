/*
 * Runnable that calls refresh and then loadData on the main activity, in that order.
 */
package selnotia.lbbs;

class MainLoadRunnable implements Runnable {
    final LbbsMainActivity activity;

    MainLoadRunnable(LbbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
        activity.loadData();
    }
}
