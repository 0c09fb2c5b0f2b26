/*
 * Redraws the life-function activity's list by notifying its adapter, reached through the
 * refresher, and skips the call while no adapter is set.
 */
package selnotia.pindao;

class PindaoJiaAdapterRefreshRunnable implements Runnable {

	final PindaoJiaLifeFuncActivity.ListRefresher holder;

	PindaoJiaAdapterRefreshRunnable(PindaoJiaLifeFuncActivity.ListRefresher holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.activity.adapter != null) {
			holder.activity.adapter.notifyDataSetChanged();
		}
	}
}
