/*
 * Runnable that does nothing when run; it only keeps its RefreshTask.
 */
package selnotia.lbbs;

class InnerFNoopRunnable implements Runnable {

	final LbbsMainCardListActivity.RefreshTask owner;

	InnerFNoopRunnable(LbbsMainCardListActivity.RefreshTask task) { this.owner = task; }

	public void run(){ }
}
