/*
 * Runnable that clears the card loading flag, then updates the card view.
 */
package selnotia.circle;

class MyCardReloadTask implements Runnable{

	final MyCardActivity activity;

	MyCardReloadTask(MyCardActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void run()  {

		activity.loading = false;
		activity.updateCardView();
	}

}
