/*
 * Runnable that tells the list adapter of the refresher's activity that its data changed. It does
 * nothing when no adapter exists yet.
 */
package selnotia.lbbs;

class NotifyAdapterRunnable implements Runnable {


	final LbbsMainActivity.ListRefresher refresher;

	NotifyAdapterRunnable (LbbsMainActivity.ListRefresher refresher) {this.refresher = refresher;}
	public void run(){
		if (refresher.activity.listAdapter != null) {
			refresher.activity.listAdapter.notifyDataSetChanged();
		}
	}
}
