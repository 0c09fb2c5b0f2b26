/*
 * Click handler that calls the dialog's overridden show, which logs and displays the dialog
 * without registering sensors.
 */
package selnotia.widget;

import android.view.View;

class ImageDialogShowClickListener implements View.OnClickListener {

	final ImageListDialog dialog;

	ImageDialogShowClickListener(ImageListDialog db) {
		dialog = db;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
