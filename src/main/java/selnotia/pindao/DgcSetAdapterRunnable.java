/*
 * Installs a new DgcAdapter over displayList on the grid and does nothing while gridView is null.
 * Item taps index that same list.
 */
package selnotia.pindao;

class DgcSetAdapterRunnable implements Runnable {
    final PindaoDGCActivity activity;

    DgcSetAdapterRunnable(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void run() {
        if (activity.gridView != null) {
            activity.gridView.setAdapter(activity.new DgcAdapter(activity,activity.displayList));
        }
    }
}
