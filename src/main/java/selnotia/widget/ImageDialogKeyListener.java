/*
 * Sends a completed Back press to closeDialog instead of the default dismiss, so image loading and
 * the shake sensors stop too.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ImageDialogKeyListener implements DialogInterface.OnKeyListener {
	final ImageListDialog dialog;

	ImageDialogKeyListener(ImageListDialog db) {
		dialog = db;
	}

	@Override
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& !event.isCanceled()) {
			// The dialog parameter shadows the field, so this.dialog is needed to reach the
			// ImageListDialog.
			this.dialog.closeDialog();
			return true;
		}
		return false;
	}
}
