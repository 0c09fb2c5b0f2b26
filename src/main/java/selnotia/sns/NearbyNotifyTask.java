/*
 * Tells the nearby-users adapter that its data changed. It does nothing while no adapter exists
 * yet.
 */
package selnotia.sns;

class NearbyNotifyTask implements Runnable {
	final NearbyUsersActivity.NearbyUsersNotifier holder;

	NearbyNotifyTask(NearbyUsersActivity.NearbyUsersNotifier holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.activity.adapter != null) {
			holder.activity.adapter.notifyDataSetChanged();
		}
	}
}
