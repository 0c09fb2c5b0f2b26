/*
 * Clears the fetching flag and then calls fetchUsers, so the fetch runs with that flag already
 * false.
 */
package selnotia.circle;

class CircleUsersLoadRunnable implements Runnable {

	final CircleUsersActivity activity;

	CircleUsersLoadRunnable(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetching = false;
		activity.fetchUsers();
	}

}
