/*
 * Runnable form of a full reload of the last-posts activity: resetState, then loadPosts.
 */
package selnotia.lbbs;

class LastPostsLoadRunnable implements Runnable {
    final LbbsLastPostsActivity activity;

    LastPostsLoadRunnable(LbbsLastPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetState();
        activity.loadPosts();
    }
}
