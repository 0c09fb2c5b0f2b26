/*
 * Key listener for SystemTipsDialog that closes the dialog when the back key is released.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	
	final SystemTipsDialog dialog;
	
	DialogKeyListener(SystemTipsDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// only a released, non-cancelled back key is consumed
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& !event.isCanceled()) {
			this.dialog.dismissDialog();
		} else {
			flag = false;
		}
		// Returning false lets the dialog's own key handling process every other event, including
		// the back key's ACTION_DOWN.
		return flag;
	}
}
