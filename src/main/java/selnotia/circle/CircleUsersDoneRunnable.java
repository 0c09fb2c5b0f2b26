/*
 * Renders the fetched users, and only after that clears the activity's busy flag.
 */
package selnotia.circle;

class CircleUsersDoneRunnable implements Runnable {

	final CircleUsersActivity activity;

	CircleUsersDoneRunnable(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.renderUsers();
		activity.busy = false;
	}

}
