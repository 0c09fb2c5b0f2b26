/*
 * Confirmation handler that calls checkUser for the parent listener's user in the activity's
 * circle with the fixed codes "2" and "2".
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleCheckUserRejectConfirmClick implements DialogInterface.OnClickListener {

	final CircleCheckUserRejectClick parent;

	CircleCheckUserRejectConfirmClick(CircleCheckUserRejectClick _p)
	{
		this.parent = _p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.checkUser(parent.user.uid, parent.activity.circleId, "2", "2");
	}
}
