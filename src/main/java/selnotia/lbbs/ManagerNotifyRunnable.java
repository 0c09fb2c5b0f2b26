/*
 * Redraws the manager screen's member list after an avatar callback fires, skipping the redraw
 * while no adapter is set.
 */
package selnotia.lbbs;

class ManagerNotifyRunnable implements Runnable {
	final LbbsMainMemSetManagerActivity.AvatarCallback owner;

	ManagerNotifyRunnable(LbbsMainMemSetManagerActivity.AvatarCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.outer.adapter != null)
			owner.outer.adapter.notifyDataSetChanged();
	}

}
