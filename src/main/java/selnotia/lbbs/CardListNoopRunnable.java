/*
 * Runnable that does nothing when run; it only holds the activity reference.
 */
package selnotia.lbbs;

class CardListNoopRunnable implements Runnable {

	final LbbsMainCardListActivity activity;
	CardListNoopRunnable (LbbsMainCardListActivity activity) { this.activity = activity; }

	public void run(){ }
}
