/*
 * Dismisses the owning reply dialog when the Back key is released and reports the key as consumed.
 * Other keys return false, so the dialog's default handling still runs.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener2 implements DialogInterface.OnKeyListener {
	final CommReplyDialog owner;

	BackKeyDismissListener2(CommReplyDialog outer) {
		owner = outer;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP and skipping canceled events means one full Back press
		// dismisses the dialog once, and an aborted press does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
			owner.dismissDialog();
			return true;
		}
		return false;
	}
}
