/*
 * Completes a refresh: sorts and shows the prepared list, then requests channel news for it.
 */
package selnotia.pindao;

class DgcRefreshFinishRunnable implements Runnable {
    final DgcRefreshRunnable parent;

    DgcRefreshFinishRunnable(DgcRefreshRunnable dgcRefreshRunnable) {
        parent = dgcRefreshRunnable;
    }

    @Override
    public void run() {
        parent.activity.sortAndShowList();
        parent.activity.requestPindaoNews();
    }
}
