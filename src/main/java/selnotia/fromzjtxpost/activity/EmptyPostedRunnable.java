/*
 * Runnable tied to the posted screen whose run does nothing when executed.
 */
package selnotia.fromzjtxpost.activity;

class EmptyPostedRunnable implements Runnable {
    final PostedActivity activity;

    EmptyPostedRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Empty method
    }
}
