/*
 * Wraps a call to show the activity's dialog in a Runnable; the dialog must be non-null when this
 * runs.
 */
package selnotia.basic;

    class SelnotiaBaseShowDialogTask implements Runnable {
        final SelnotiaBaseActivity activity;
        SelnotiaBaseShowDialogTask(SelnotiaBaseActivity activity) { this.activity = activity; }
        @Override
        public void run() { activity.dialog.show(); }
    }
