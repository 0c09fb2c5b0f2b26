/*
 * Opens the account dialog on click: a MyAlertDialog with edit, switch and logout buttons, each
 * handed this listener as parent so it can reach the home activity.
 */
package selnotia.basic;

import android.view.View;

import selnotia.widget.MyAlertDialog;

class AccountManageClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	AccountManageClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		MyAlertDialog dialog = MyAlertDialog.create(activity);
		dialog.setTitle("管理帐号")
		.setContentText("修改帐号信息/切换帐号登录/退出登录")
		.setButtonWithText("修改", 1, new EditAccountClickListener(this))
		.setButtonWithText("切换", 2, new SwitchAccountClickListener(this))
		.setButtonWithText("退出", 4, new LogoutOptionListener(this));
		dialog.show();		
	}

}
