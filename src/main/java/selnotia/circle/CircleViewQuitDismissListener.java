/*
 * Dialog button listener that holds its parent quit listener but does nothing on click, so
 * pressing the button only closes the dialog.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleViewQuitDismissListener implements DialogInterface.OnClickListener {

	final CircleViewQuitClickListener parent;

	CircleViewQuitDismissListener(CircleViewQuitClickListener _parent)
	{
		this.parent = _parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing
	}
}
