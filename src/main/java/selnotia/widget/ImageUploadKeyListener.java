/*
 * When the Back key goes down, closes the upload popup and resets the picker layout. It returns
 * false so the Back event still propagates.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class ImageUploadKeyListener implements View.OnKeyListener {
	final ImageUploadLayout layout;

	ImageUploadKeyListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public boolean onKey(View arg0, int keyCode,
			KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			layout.popWin.dismiss();
			layout.pickerLayout.reset();
		}
		return false;
	}
}
