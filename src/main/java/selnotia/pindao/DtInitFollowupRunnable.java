/*
 * Posted 200 ms after DtInitRunnable shows the list. It requests channel news, then creates a new
 * tjPdUtil and asks it for the count.
 */
package selnotia.pindao;

class DtInitFollowupRunnable implements Runnable {
    final DtInitRunnable parent;

    DtInitFollowupRunnable(DtInitRunnable dtInitRunnable) {
        parent = dtInitRunnable;
    }

    @Override
    public void run() {

        parent.activity.requestPindaoNews();

        parent.activity.tjPdUtil = new PindaoTjPdUtil(parent.activity,parent.activity.tjCountListener);
        parent.activity.tjPdUtil.requestCount();
    }
}
