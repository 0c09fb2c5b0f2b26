/*
 * Decides from the target user's role and the viewer's myRole whether removal may go ahead. Three
 * role pairings only show a dialog without buttons. Every other pairing opens a confirm dialog
 * whose positive button hands off to CircleUsersRemoveYesListener.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;

import selnotia.model.CircleUser;

class CircleUsersRemoveConfirmListener implements
		DialogInterface.OnClickListener {

	final CircleUsersActivity activity;
	final CircleUser user;

	CircleUsersRemoveConfirmListener(CircleUsersActivity activity,
			CircleUser user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The checks run in order, so the third branch catches a role-0 target only when the
		// viewer's role is not 0. For example, user.role 0 with myRole 1 reaches the third branch.
		if (this.user.role == 1 && activity.myRole == 1) {
			new AlertDialog.Builder(activity).setTitle("您无法移除通讯录管理员")
					.setMessage("“" + this.user.name + "”是管理员"
							+ "，您没有管理权限移除他/她！").create().show();

		} else if (this.user.role == 0 && activity.myRole == 0) {
			// you're master
			new AlertDialog.Builder(activity).setTitle("创建人无法移除自己！")
					.setMessage("“" + this.user.name + "”是创建人"
							+ "，您无法自己移除自己！").create().show();

		} else if (this.user.role == 0) {
			// you're master not me
			new AlertDialog.Builder(activity)
					.setTitle("无法移除通讯录创建人")
					.setMessage(
							"“" + this.user.name + "”是通讯录创建人"
									+ "，你无法移除该用户！").create().show();

		} else {

			// Both button handlers receive this listener, so they can reach the activity and the
			// chosen user.
			AlertDialog.Builder bld = new AlertDialog.Builder(activity);

			bld.setTitle("确定移除该成员？").setMessage("移除该成员后，他/她将不能在通讯录出现。")
					.setPositiveButton("移除", new CircleUsersRemoveYesListener(this));
			bld.setNegativeButton("取消", new CircleUsersCancelListener(this));
			bld.create().show();

		}

	}

}
