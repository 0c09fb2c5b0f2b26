/*
 * Runnable posted by MyCardSecondCallback that clears the second-loading flag, then handles the
 * second result.
 */
package selnotia.circle;

class MyCardPostTask implements Runnable
{
	final MyCardSecondCallback parent;

	MyCardPostTask(MyCardSecondCallback _p)
	{
		this.parent = _p;
	}

	@Override
	public void run()
	{
		parent.activity.secondLoading = false;
		parent.activity.handleSecondResult();
	}
}
