/*
 * Runnable that makes the owning loader's activity read messages from cache, but only when its
 * message loader exists.
 */
package selnotia.sns;

class MsgCacheLoader implements Runnable {

    final DgcFriendLoader dgcFriendLoader;

    MsgCacheLoader(DgcFriendLoader owner) {

		dgcFriendLoader = owner;

    }

    public void run() {

		if (dgcFriendLoader.activity.msgLoader != null) {
			dgcFriendLoader.activity.msgLoader.getMsgsFromCache();
		}
    }
}
