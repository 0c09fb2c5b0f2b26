/*
 * Applies the find-password result through updateFindPwd, clears findPwdLoading and hides the
 * loading view, in that order.
 */
package selnotia.basic;

import android.view.View;

class FindPwdLoadDoneRunnable implements Runnable {
	final UserFindPwdActivity activity;
	FindPwdLoadDoneRunnable(UserFindPwdActivity a){activity = a;}
	@Override
	public void run() {
		activity.updateFindPwd();
		activity.findPwdLoading = false;
		activity.loadingView.setVisibility(View.GONE);
	}

}
