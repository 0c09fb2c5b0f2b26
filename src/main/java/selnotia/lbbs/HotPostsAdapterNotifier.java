/*
 * Runnable that tells the hot-posts activity's adapter to redraw, skipping the call while no
 * adapter exists.
 */
package selnotia.lbbs;

class HotPostsAdapterNotifier implements Runnable {
    final LbbsHotPostsActivity.LoadThread owner;

    HotPostsAdapterNotifier(LbbsHotPostsActivity.LoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.outer.adapter != null)
            owner.outer.adapter.notifyDataSetChanged();
    }
}
