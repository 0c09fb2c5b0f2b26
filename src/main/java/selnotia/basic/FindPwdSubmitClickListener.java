/*
 * Submit click handler that sends the find-password request by calling findPwd.
 */
package selnotia.basic;

import android.view.View;

class FindPwdSubmitClickListener implements View.OnClickListener {
	final UserFindPwdActivity activity;
	FindPwdSubmitClickListener(UserFindPwdActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.findPwd();
	}

}
