/*
 * Runnable tied to a BackgroundTask whose run method does nothing.
 */
package selnotia.lbbs;

class EmptyRunnable implements Runnable{
	final LbbsPostViewActivity.BackgroundTask holder;
	EmptyRunnable(LbbsPostViewActivity.BackgroundTask holder){this.holder = holder;}
	@Override
	public void run() {
	}
}
