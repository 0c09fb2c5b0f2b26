/*
 * Runnable that starts the given BackgroundTask when run.
 */
package selnotia.pindao;

import selnotia.util.BackgroundTask;

class DGCPindaoJiaTaskStarter implements Runnable {
  final DGCPindaoJiaActivity activity;
  final BackgroundTask task;
  DGCPindaoJiaTaskStarter(DGCPindaoJiaActivity activity, BackgroundTask task) {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void run() {
    // The task gets an empty String array, so it receives no arguments.
    task.execute(new String[0]);
  }
}
