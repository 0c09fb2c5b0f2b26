/*
 * Updates the list, and only after that clears the activity's loading flag.
 */
package selnotia.circle;

class CircleMsgPostRunnable implements Runnable {

	final CircleMsgActivity activity;

	CircleMsgPostRunnable(CircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateList();
		activity.loading = false;
	}

}
