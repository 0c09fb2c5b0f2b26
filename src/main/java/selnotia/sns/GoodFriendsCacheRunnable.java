/*
 * Runnable that makes the loader's activity reload its good-friends view from cache, and does
 * nothing while that view is null.
 */
package selnotia.sns;

class GoodFriendsCacheRunnable implements Runnable {
    final DgcFriendLoader loader;

    GoodFriendsCacheRunnable(DgcFriendLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.goodFriendsView != null) {
            loader.activity.goodFriendsView.getFriendsFromCache();
        }
    }
}
