/*
 * Clears homeLoading before calling showHome, so the flag is already false while the home content
 * redraws.
 */
package selnotia.basic;

class HomeContentRefreshRunnable implements Runnable {
	final UserHomeActivity activity;
	HomeContentRefreshRunnable(UserHomeActivity a){activity = a;}
	@Override
	public void run() {
		activity.homeLoading = false;
		activity.showHome();
	}

}
