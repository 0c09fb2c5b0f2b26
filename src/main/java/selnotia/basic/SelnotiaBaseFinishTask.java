/*
 * Wraps the activity's doFinish call in a Runnable so that it can be posted or scheduled.
 */
package selnotia.basic;

    class SelnotiaBaseFinishTask implements Runnable {
        final SelnotiaBaseActivity activity;
        SelnotiaBaseFinishTask(SelnotiaBaseActivity activity) { this.activity = activity; }
        @Override
        public void run() { activity.doFinish(); }
    }
