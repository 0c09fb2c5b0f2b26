/*
 * Defers the activity's init() call until this Runnable is run.
 */
package selnotia.fromzjtxpost.activity;

class InitRunnable implements Runnable {

    final PostedActivity activity;

    InitRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.init();
    }
}
