/*
 * Dialog button listener that makes the circle info activity quit the circle when the button is
 * pressed.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleInfoQuitDialogClick implements DialogInterface.OnClickListener {

	final CircleInfoActivity activity;

	CircleInfoQuitDialogClick(CircleInfoActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		this.activity.quitCircle();
	}

}
