/*
 * Refreshes the grid through its DgcAdapter's notifyDataSetChanged. It does nothing while the grid
 * or its adapter is null, and the cast expects the adapter DgcSetAdapterRunnable installs.
 */
package selnotia.pindao;

class DgcNotifyRunnable implements Runnable {
    final PindaoDGCActivity activity;

    DgcNotifyRunnable(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void run() {
        if (activity.gridView != null) {
            PindaoDGCActivity.DgcAdapter adapter = (PindaoDGCActivity.DgcAdapter) activity.gridView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
