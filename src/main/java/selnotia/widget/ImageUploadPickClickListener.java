/*
 * Click handler that calls the layout's pickImage, the same action as the album button.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadPickClickListener implements View.OnClickListener {

	final ImageUploadLayout layout;

	ImageUploadPickClickListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onClick(View v) {
		layout.pickImage();
	}
}
