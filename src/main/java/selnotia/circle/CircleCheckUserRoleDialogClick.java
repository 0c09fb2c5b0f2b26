/*
 * Click listener that shows a user-group dialog with the given message. The positive button always
 * leads to CircleCheckUserNormalRoleClick.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.view.View;

import selnotia.model.UserInfo;

class CircleCheckUserRoleDialogClick implements View.OnClickListener {


	final CircleCheckUserActivity activity;
	final String message;
	final UserInfo user;

	CircleCheckUserRoleDialogClick(CircleCheckUserActivity _a, String _m, UserInfo _l)
	{
		this.activity = _a;
		this.message = _m;
		this.user = _l;
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("设置用户组").setMessage(this.message).setPositiveButton("普通用户",
				new CircleCheckUserNormalRoleClick(this));

		// The neutral button for CircleCheckUserAdminRoleClick is added only when the activity's
		// userRole is 0, so users with any other role see one choice.
		if(activity.userRole == 0)
			builder.setNeutralButton("管理员", new CircleCheckUserAdminRoleClick(this));

		builder.create().show();

		return;

	}

}
