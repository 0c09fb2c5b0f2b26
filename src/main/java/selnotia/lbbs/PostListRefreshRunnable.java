/*
 * Resets the posts, starts a new load and then updates the menu, in that order.
 */
package selnotia.lbbs;

class PostListRefreshRunnable implements Runnable {
    final LbbsPostListActivity activity;

    PostListRefreshRunnable(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.resetPosts();
        activity.loadPosts();
        activity.updateMenu();
    }
}
