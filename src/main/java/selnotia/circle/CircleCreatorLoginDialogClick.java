/*
 * Dialog button listener that opens the login screen with startActivityForResult and request code
 * 1. The creator activity therefore gets the login outcome back through its activity-result
 * callback.
 */
package selnotia.circle;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.basic.UserLoginActivity;

class CircleCreatorLoginDialogClick implements DialogInterface.OnClickListener {

	final CircleCreatorActivity activity;

	CircleCreatorLoginDialogClick(CircleCreatorActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, UserLoginActivity.class);

		activity.startActivityForResult(intent, 1);
	}
}
