/*
 * Runnable that asks the user home's list adapter, reached through the ListRefresher's outer
 * activity, to redraw. It skips the call when no adapter exists.
 */
package selnotia.lbbs;

class UserHomeNotifyRunnable implements Runnable {
    final LbbsUserHomeActivity.ListRefresher target;

    UserHomeNotifyRunnable(LbbsUserHomeActivity.ListRefresher target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (this.target.outer.listAdapter != null) {
            this.target.outer.listAdapter.notifyDataSetChanged();
        }
    }
}
