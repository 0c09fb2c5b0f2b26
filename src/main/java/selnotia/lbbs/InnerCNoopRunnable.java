/*
 * Runnable that does nothing when run; it only keeps its LoadTask.
 */
package selnotia.lbbs;

class InnerCNoopRunnable implements Runnable {
	final LbbsMainCardListActivity.LoadTask owner;

	InnerCNoopRunnable(LbbsMainCardListActivity.LoadTask task ) { this.owner = task; }

	public void run(){ }
}
