/*
 * Runnable that tells the last-posts activity's adapter to redraw, skipping the call while no
 * adapter exists.
 */
package selnotia.lbbs;

class LastPostsAdapterNotifier implements Runnable {
    final LbbsLastPostsActivity.LoadThread owner;

    LastPostsAdapterNotifier(LbbsLastPostsActivity.LoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.outer.adapter != null)
            owner.outer.adapter.notifyDataSetChanged();
    }
}
