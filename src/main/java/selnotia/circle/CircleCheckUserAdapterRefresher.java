/*
 * Runnable that makes the check-user activity's list adapter redraw its rows. It does nothing
 * while that adapter is still null.
 */
package selnotia.circle;

class CircleCheckUserAdapterRefresher implements Runnable {

	final CircleCheckUserActivity.CircleCheckUserAdapterOwner owner;

	CircleCheckUserAdapterRefresher(CircleCheckUserActivity.CircleCheckUserAdapterOwner _o)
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
