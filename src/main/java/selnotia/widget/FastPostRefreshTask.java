/*
 * Runnable that tells the channel select adapter its data changed so the list redraws. As an
 * adapter notification, it belongs on the UI thread.
 */
package selnotia.widget;

import selnotia.pindao.PindaoSelectAdapter;

class FastPostRefreshTask implements Runnable {
	final FastPostButton button;
	final PindaoSelectAdapter adapter;

	FastPostRefreshTask(FastPostButton fpb, PindaoSelectAdapter psa) {
		button = fpb;
		adapter = psa;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
