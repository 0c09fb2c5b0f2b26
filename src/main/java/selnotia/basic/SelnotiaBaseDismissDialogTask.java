/*
 * Closes the activity's dialog when the dialog exists, and does nothing when it is null.
 */
package selnotia.basic;

    class SelnotiaBaseDismissDialogTask implements Runnable {
        final SelnotiaBaseActivity activity;
        SelnotiaBaseDismissDialogTask(SelnotiaBaseActivity activity) { this.activity = activity; }
        @Override
        public void run() {
            if (activity.dialog != null) {
                // dismiss runs first and cancel second, both on the same dialog.
                activity.dialog.dismiss();
                activity.dialog.cancel();
            }
        }
    }
