/*
 * Posted task that fetches the member list again and then updates the activity's view.
 */
package selnotia.lbbs;

class MembersReloadRunnable implements Runnable {
	final LbbsMainMemsActivity activity;

	MembersReloadRunnable(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchMembers();
		activity.updateView();
	}
}
