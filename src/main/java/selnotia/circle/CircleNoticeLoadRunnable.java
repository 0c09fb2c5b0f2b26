/*
 * Clears loadingNotices before calling renderNotices, so the flag is already false while rendering
 * runs.
 */
package selnotia.circle;

class CircleNoticeLoadRunnable implements Runnable {

	final CircleNoticeActivity activity;

	CircleNoticeLoadRunnable(CircleNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingNotices = false;
		activity.renderNotices();
	}

}
