/*
 * Runnable form of a full reload of the hot-posts activity: resetState, then loadPosts.
 */
package selnotia.lbbs;

class HotPostsLoadRunnable implements Runnable {
    final LbbsHotPostsActivity activity;

    HotPostsLoadRunnable(LbbsHotPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetState();
        activity.loadPosts();
    }
}
