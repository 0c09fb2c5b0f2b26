/*
 * Runnable that clears the requesting flag first, then handles the request result on the circle
 * view activity.
 */
package selnotia.circle;

class CircleViewReloadTask implements Runnable{

	final CircleViewActivity activity;

	CircleViewReloadTask(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void run()  {

		activity.requesting = false;
		activity.handleResult();
	}

}
