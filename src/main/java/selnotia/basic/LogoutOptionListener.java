/*
 * Logout button of the account dialog. It hands off to the home activity's confirmLogout rather
 * than logging out here.
 */
package selnotia.basic;

import android.view.View;

class LogoutOptionListener implements View.OnClickListener {
	final AccountManageClickListener parent;
	LogoutOptionListener(AccountManageClickListener a){parent = a;}
	@Override
	public void onClick(View v) {
		parent.activity.confirmLogout();
	}
}
