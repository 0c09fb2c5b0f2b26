/*
 * Refresh click handler that reruns the find-password request by calling findPwd.
 */
package selnotia.basic;

import android.view.View;

class FindPwdRefreshClickListener implements View.OnClickListener {
	final UserFindPwdActivity activity;
	FindPwdRefreshClickListener(UserFindPwdActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.findPwd();
	}

}
