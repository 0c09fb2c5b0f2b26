/*
 * Prepares the activity's list, then runs DgcRefreshFinishRunnable through a BackgroundTask, so
 * sorting and the news request come after prepareList.
 */
package selnotia.pindao;

import selnotia.util.BackgroundTask;

class DgcRefreshRunnable implements Runnable {
    final PindaoDGCActivity activity;

    DgcRefreshRunnable(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void run() {
        activity.prepareList();

        BackgroundTask bt = new BackgroundTask(new DgcRefreshFinishRunnable(this), null);
        bt.execute();
    }
}
