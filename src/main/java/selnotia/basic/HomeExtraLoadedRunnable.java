/*
 * Shows the stored extraJson through showExtra, and only afterwards clears extraLoading.
 */
package selnotia.basic;

class HomeExtraLoadedRunnable implements Runnable {
	final UserHomeActivity activity;
	HomeExtraLoadedRunnable(UserHomeActivity a){activity = a;}
	@Override
	public void run() {
		activity.showExtra(activity.extraJson);
		activity.extraLoading = false;
	}
}
