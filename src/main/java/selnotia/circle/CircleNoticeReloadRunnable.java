/*
 * Clears the reloading flag and then calls reload, so reload runs with the flag already false.
 */
package selnotia.circle;

class CircleNoticeReloadRunnable implements Runnable {

	final CircleNoticeActivity activity;

	CircleNoticeReloadRunnable(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reloading = false;
		activity.reload();
	}

}
