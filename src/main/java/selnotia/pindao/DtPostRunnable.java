/*
 * Refreshes the given FastPostButton when run, so posting it to a handler updates the button
 * later.
 */
package selnotia.pindao;

import selnotia.widget.FastPostButton;

class DtPostRunnable implements Runnable {
    final PindaoDTActivity activity;
    final FastPostButton fpb;

    DtPostRunnable(PindaoDTActivity pindaoDTActivity, FastPostButton fastPostButton) {
        activity = pindaoDTActivity;
        fpb = fastPostButton;
    }

    @Override
    public void run() {
        fpb.refresh();
    }
}
