/*
 * Runnable that reloads the card-list activity when run.
 */
package selnotia.lbbs;

class ReloadRunnable implements Runnable {

	final LbbsMainCardListActivity activity;

	ReloadRunnable (LbbsMainCardListActivity activity) { this.activity = activity; }

	public void run () { activity.reload(); }
}
