/*
 * Runnable that makes the loader's activity reload its unknown-friends view from cache, and does
 * nothing while that view is null.
 */
package selnotia.sns;

class UnknownFriendsCacheRunnable implements Runnable {
    final DgcFriendLoader loader;

    UnknownFriendsCacheRunnable(DgcFriendLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.unknownFriendsView != null) {
            loader.activity.unknownFriendsView.getFriendsFromCache();
        }
    }
}
