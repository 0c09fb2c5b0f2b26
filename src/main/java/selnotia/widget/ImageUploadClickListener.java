/*
 * Click handler that starts uploading the layout's current image through uploadImage.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadClickListener implements View.OnClickListener {

	final ImageUploadLayout layout;

	ImageUploadClickListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onClick(View v) {
		layout.uploadImage();

	}
}
