/*
 * Runnable that makes the loader's activity reload its net-friends view from cache, and does
 * nothing while that view is null.
 */
package selnotia.sns;

class NetFriendsCacheRunnable implements Runnable {
    final DgcFriendLoader loader;

    NetFriendsCacheRunnable(DgcFriendLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.netFriendsView != null) {
            loader.activity.netFriendsView.getFriendsFromCache();
        }
    }
}
