/*
 * Clears the activity's checking flag and then calls checkUser, so checkUser always runs with that
 * flag already false.
 */
package selnotia.circle;

class CircleCheckUserRunnable implements Runnable {

	final CircleCheckUserActivity activity;

	CircleCheckUserRunnable(CircleCheckUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checking = false;
		activity.checkUser();
	}

}
