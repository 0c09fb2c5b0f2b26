/*
 * Dialog button listener that calls checkUser on the check-user activity. It passes the parent
 * role dialog's user uid, the activity's circleId and the fixed codes "1" and "1".
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleCheckUserAdminRoleClick implements DialogInterface.OnClickListener {

	final CircleCheckUserRoleDialogClick parent;

	CircleCheckUserAdminRoleClick(CircleCheckUserRoleDialogClick _p)
	{
		this.parent = _p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.checkUser(parent.user.uid, parent.activity.circleId, "1", "1");
	}

}
