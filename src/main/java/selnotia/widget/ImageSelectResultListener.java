/*
 * When a pick succeeds, marks the layout's image as not local, stores the chosen ID, shows it in a
 * toast, and reports success to the upload listener.
 */
package selnotia.widget;

import android.widget.Toast;

class ImageSelectResultListener implements
		UploadedImagePicker.OnPickListener {
	final ImageSelectClickListener owner;

	ImageSelectResultListener(
			ImageSelectClickListener outer) {
		owner = outer;
	}

	@Override
	public void onImageSelected(
			boolean bRet, String msg,
			String img_id) {
		// A failed pick falls through and changes nothing on the layout.
		if (bRet) {
			owner.layout.setLocalImage(false);
			owner.layout.imageId = img_id;

			Toast.makeText(
					owner.layout.context,
					"选择已经上传图片,图片ID："
							+ owner.layout.imageId,
					Toast.LENGTH_SHORT).show();

			owner.layout.uploadListener.onUploadResult(true,
					"success", owner.layout.imageId);
		}
	}
}
