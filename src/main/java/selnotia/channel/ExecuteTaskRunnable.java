/*
 * Runnable wrapper that starts a BackgroundTask with an empty String argument array; the stored
 * activity is not used in run.
 */
package selnotia.channel;

import selnotia.util.BackgroundTask;

class ExecuteTaskRunnable implements Runnable {
    final DFMHPindaoJiaActivity activity;
    final BackgroundTask task;

    ExecuteTaskRunnable(DFMHPindaoJiaActivity pindaoJiaActivity, BackgroundTask newTask) {
        this.activity = pindaoJiaActivity;
        this.task = newTask;
    }

    @Override
    public void run() {
        this.task.execute(new String[0]);
    }
}
