/*
 * Runnable that does nothing when run. It only holds a ThemeNoOpTask reference.
 */
package selnotia.fromzjtxpost.activity;

class NoOpTask implements Runnable {
    final ThemeActivity.ThemeNoOpTask task;

    NoOpTask(ThemeActivity.ThemeNoOpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
