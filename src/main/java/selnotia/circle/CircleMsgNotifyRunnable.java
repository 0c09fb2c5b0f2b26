/*
 * Refreshes the list through the activity reference. It does nothing while the activity's adapter
 * is still null.
 */
package selnotia.circle;

class CircleMsgNotifyRunnable implements Runnable {

	final CircleMsgActivity.ActivityRef ref;

	CircleMsgNotifyRunnable(CircleMsgActivity.ActivityRef ref) {
		this.ref = ref;
	}

	@Override
	public void run() {
		if (ref.outer.adapter != null)
			ref.outer.adapter.notifyDataSetChanged();
	}

}
