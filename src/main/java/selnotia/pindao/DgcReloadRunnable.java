/*
 * Run for the activity's DgcReloader: requests channel news again, then replaces tjPdUtil with a
 * fresh instance and asks it for the count.
 */
package selnotia.pindao;

class DgcReloadRunnable implements Runnable {
    final PindaoDGCActivity.DgcReloader parent;

    DgcReloadRunnable(PindaoDGCActivity.DgcReloader dgcReloader) {
        parent = dgcReloader;
    }

    @Override
    public void run() {
        parent.activity.requestPindaoNews();
        parent.activity.tjPdUtil = new PindaoTjPdUtil(parent.activity, parent.activity.tjCountListener);
        parent.activity.tjPdUtil.requestCount();
    }
}
