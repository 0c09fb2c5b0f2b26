/*
 * Runnable that makes the circle users activity's adapter redraw its rows, skipping the call while
 * the adapter is null.
 */
package selnotia.circle;

class CircleUsersAdapterRefresher implements Runnable {

	final CircleUsersActivity.CircleUsersAdapterOwner owner;

	CircleUsersAdapterRefresher(CircleUsersActivity.CircleUsersAdapterOwner _o)
	{
		this.owner = _o;
	}

	@Override
	public void run()
	{
		if(this.owner.activity.adapter != null)
			this.owner.activity.adapter.notifyDataSetChanged();
	}
}
