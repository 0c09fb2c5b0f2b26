/*
 * Opens the picker for already uploaded images; the picked result goes to
 * ImageSelectResultListener, which updates this layout.
 */
package selnotia.widget;

import android.view.View;

class ImageSelectClickListener implements View.OnClickListener {

	final ImageUploadLayout layout;

	ImageSelectClickListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onClick(View v) {
		new UploadedImagePicker(
				layout.context)
				.pick(new ImageSelectResultListener(
						this));
	}
}
