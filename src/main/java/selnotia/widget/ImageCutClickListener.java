/*
 * Builds the crop intent through the layout and starts it from the layout's activity, so the
 * outcome is delivered to that activity's result handler.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

class ImageCutClickListener implements View.OnClickListener {

	final ImageUploadLayout layout;

	ImageCutClickListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onClick(View v) {
		Intent picture = layout.getImageCutIntent();
		layout.activity.startActivityForResult(picture, 3021);
		// 3021表示剪切
	}
}
