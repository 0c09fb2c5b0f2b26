/*
 * Redraws CircleListActivity's list when posted, reaching the activity through a
 * CircleListAdapterRefresher and skipping the redraw while no adapter exists.
 */
package selnotia.circle;

class CircleListAdapterRunnable implements Runnable {
	final CircleListActivity.CircleListAdapterRefresher holder;

	CircleListAdapterRunnable(
			CircleListActivity.CircleListAdapterRefresher holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.activity.adapter != null) {
			holder.activity.adapter.notifyDataSetChanged();
		}
	}
}
