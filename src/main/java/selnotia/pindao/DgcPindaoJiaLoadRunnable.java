/*
 * Runs DGCPindaoJiaActivity.loadUserPindaoJia on the requester given at construction, passing null
 * as the second argument.
 */
package selnotia.pindao;

import selnotia.net.HttpRequester;

class DgcPindaoJiaLoadRunnable implements Runnable {
    final DGCPindaoJiaActivity activity;
    final HttpRequester task;

    DgcPindaoJiaLoadRunnable(DGCPindaoJiaActivity dgcPindaoJiaActivity, HttpRequester pindaoList) {
        activity = dgcPindaoJiaActivity;
        task = pindaoList;
    }

    @Override
    public void run() {
        DGCPindaoJiaActivity.loadUserPindaoJia(task,null);
    }
}
