/*
 * A Runnable whose run returns at once and does nothing with its activity.
 */
package selnotia.fromzjtxpost.activity;

class EmptyRunnable implements Runnable {

    final PostedNewActivity activity;

    EmptyRunnable(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        return;
    }
}
