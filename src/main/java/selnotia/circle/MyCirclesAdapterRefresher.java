/*
 * Runnable that redraws the circles list adapter of the logo callback's activity, skipping when no
 * adapter exists yet.
 */
package selnotia.circle;

class MyCirclesAdapterRefresher implements Runnable {

	final MyCirclesActivity.CircleLogoCallback owner;

	MyCirclesAdapterRefresher(MyCirclesActivity.CircleLogoCallback _o)
	{
		this.owner = _o;
	}

	@Override
	public void run()
	{
		if(owner.activity.adapter != null)
			owner.activity.adapter.notifyDataSetChanged();
	}
}
