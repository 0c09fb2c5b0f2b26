/*
 * Quit-dialog listener that, when the activity's userRole is not 0, quits the circle with the
 * activity's userId and circleId. For role 0 it instead shows a dialog saying a creator cannot
 * leave a circle they created, with a confirm button that does nothing.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CircleViewQuitClickListener implements DialogInterface.OnClickListener {

	final CircleViewActivity activity;

	CircleViewQuitClickListener(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if(this.activity.userRole != 0)
		{
			this.activity.quitCircle(this.activity.userId, this.activity.circleId);
		}
		else
		{
			new AlertDialog.Builder(activity)
						.setTitle("无法退出由自己创建的通讯录！")
						.setMessage("暂时不支持创建人退出自己创建的通讯录，如果您有问题，可以反馈给我们！")
						.setPositiveButton("确定", new CircleViewQuitDismissListener(this))
						.create()
						.show();

		}
	}
}
