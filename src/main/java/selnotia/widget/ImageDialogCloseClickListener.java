/*
 * Click handler that closes the image list dialog through closeDialog, which also stops loading
 * and the shake sensors.
 */
package selnotia.widget;

import android.view.View;

class ImageDialogCloseClickListener implements View.OnClickListener {
	final ImageListDialog dialog;

	ImageDialogCloseClickListener(ImageListDialog db) {
		dialog = db;
	}

	@Override
	public void onClick(View v) {
		dialog.closeDialog();
	}
}
