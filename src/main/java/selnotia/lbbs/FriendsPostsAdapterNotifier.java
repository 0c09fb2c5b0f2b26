/*
 * Runnable that tells the friends-posts activity's adapter to redraw its rows, doing nothing while
 * no adapter exists yet.
 */
package selnotia.lbbs;

class FriendsPostsAdapterNotifier implements Runnable {
    final LbbsFriendsPostsActivity.LoadThread owner;

    FriendsPostsAdapterNotifier(LbbsFriendsPostsActivity.LoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.outer.adapter != null)
            owner.outer.adapter.notifyDataSetChanged();
    }
}
