/*
 * Calls the static DFMHPindaoJiaActivity.requestTabList with the given HttpRequester and no
 * completion runnable; the stored activity is not used.
 */
package selnotia.channel;

import selnotia.net.HttpRequester;

class ParseTabRunnable implements Runnable {
    final DFMHPindaoJiaActivity activity;
    final HttpRequester requester;

    ParseTabRunnable(DFMHPindaoJiaActivity pindaoJiaActivity, HttpRequester manager) {
        this.activity = pindaoJiaActivity;
        this.requester = manager;
    }

    @Override
    public void run() {
        DFMHPindaoJiaActivity.requestTabList(this.requester, null);
    }
}
