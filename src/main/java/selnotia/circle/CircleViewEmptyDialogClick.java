/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleViewEmptyDialogClick implements DialogInterface.OnClickListener {

	final CircleViewActivity activity;

	CircleViewEmptyDialogClick(CircleViewActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing
	}
}
