/*
 * Runnable that redraws the user list by notifying the activity's adapter. It does nothing while
 * no adapter is set.
 */
package selnotia.sns;

class UserListAdapterRefreshRunnable implements Runnable {
	final UserListActivity.AdapterOwner owner;

	UserListAdapterRefreshRunnable(UserListActivity.AdapterOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.adapter != null)
			owner.activity.adapter.notifyDataSetChanged();
	}
}
