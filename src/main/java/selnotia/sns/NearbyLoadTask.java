/*
 * Prepares the nearby user list, wraps it in a new PindaoDtAdapter, and posts the list-view update
 * to the activity's handler.
 */
package selnotia.sns;

import selnotia.lbbs.PindaoDtAdapter;

class NearbyLoadTask implements Runnable {
	final NearbyUsersActivity activity;

	NearbyLoadTask(final NearbyUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.prepareUsers();

		activity.adapter = new PindaoDtAdapter(activity, activity.userList, activity.imageLoader);

		// All list-view changes are left to NearbyRestoreTask, which runs on the handler.
		activity.handler.post(new NearbyRestoreTask(this));
	}
}
