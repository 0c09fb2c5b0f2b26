/*
 * Maps the checked radio button to a 1-based size flag, then resizes the image and refreshes the
 * preview.
 */
package selnotia.widget;

import android.widget.RadioGroup;

import selnotia.util.Logger;

class ImageSizeCheckedListener implements
		RadioGroup.OnCheckedChangeListener {

	final ImageUploadLayout layout;

	ImageSizeCheckedListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id at position 2 in sizeRadioIds gives sizeFlag 3. An id that is not in the array
		// leaves the flag and image unchanged.
		for (int i = 0; i < layout.sizeRadioIds.length; i++) {
			if (layout.sizeRadioIds[i] == checkedId) {
				layout.sizeFlag = i + 1;
				layout.resizeImage();

				layout.updatePreview();

				Logger.log(ImageUploadLayout.TAG,
						"now size-flag:"
								+ layout.sizeFlag);
				break;
			}
		}
	}
}
