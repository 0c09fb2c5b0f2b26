/*
 * Runnable that clears the hot-visitors list with resetList and then requests it again with
 * loadList.
 */
package selnotia.lbbs;

class HotVisitorsLoadRunnable implements Runnable {
    final LbbsHotVisitorsActivity activity;

    HotVisitorsLoadRunnable(LbbsHotVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetList();
        activity.loadList();
    }
}
