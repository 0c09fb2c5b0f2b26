/*
 * Click handler that starts picking an image through the layout's pickImage.
 */
package selnotia.widget;

import android.view.View;

class ImageUploadAlbumClickListener implements View.OnClickListener {

	final ImageUploadLayout layout;

	ImageUploadAlbumClickListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onClick(View v) {
		layout.pickImage();
	}
}
