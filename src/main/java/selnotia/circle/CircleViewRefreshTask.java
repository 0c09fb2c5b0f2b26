/*
 * Runnable that redraws the circle view, then clears the activity's loading flag.
 */
package selnotia.circle;

class CircleViewRefreshTask implements Runnable{

	final CircleViewActivity activity;

	CircleViewRefreshTask(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void run()  {

		activity.updateCircleView();
		activity.loading = false;
	}

}
