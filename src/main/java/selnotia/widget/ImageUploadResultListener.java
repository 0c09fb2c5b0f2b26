/*
 * Default upload callback that only logs the result flag, message, and image ID, putting the ID on
 * a separate line.
 */
package selnotia.widget;

import selnotia.util.Logger;

class ImageUploadResultListener implements ImageUploadLayout.UploadCallback {
	final ImageUploadLayout layout;

	ImageUploadResultListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onUploadResult(boolean bRet,
			String msg, String img_id) {
		Logger.log(ImageUploadLayout.TAG,
				"upload ret:\nbRet:" + bRet
						+ " msg:" + msg
						+ "\nimg_id:" + img_id);

	}
}
