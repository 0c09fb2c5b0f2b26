/*
 * Retry click handler that calls findPwd again, the same call the refresh and submit handlers
 * make.
 */
package selnotia.basic;

import android.view.View;

class FindPwdRetryClickListener implements View.OnClickListener {
	final UserFindPwdActivity activity;
	FindPwdRetryClickListener(UserFindPwdActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.findPwd();
	}

}
