/*
 * Click listener that shows a confirmation dialog before rejecting a join request. Only the
 * positive button carries a CircleCheckUserRejectConfirmClick bound to this listener, while the
 * cancel button has no listener and just closes the dialog.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.view.View;

import selnotia.model.UserInfo;

class CircleCheckUserRejectClick implements View.OnClickListener {


	final CircleCheckUserActivity activity;
	final UserInfo user;

	CircleCheckUserRejectClick(CircleCheckUserActivity _a, UserInfo _l)
	{
		this.activity = _a;
		this.user = _l;
	}

	@Override
	public void onClick(View v) {

		new AlertDialog.Builder(activity)
						.setTitle("确定拒绝该请求吗？")
						.setMessage("拒绝他/她的加入请求后，他将不出现在该通讯录中！")
						.setPositiveButton("拒绝", new CircleCheckUserRejectConfirmClick(this))
						.setNegativeButton("取消", null)
						.create()
						.show();
		return;
	}
}
