/*
 * Starts the camera capture activity for the upload layout. When external storage is mounted, it
 * creates a temporary JPEG in the img_tmp directory and passes that file's URI as the camera's
 * output target. It then records both the URI and the absolute path on the layout, and stores the
 * path in the cache store under CAPTURE_PATH_KEY. If any step throws, or if storage is not
 * mounted, the cached path is removed and the camera is launched anyway with request code 3023.
 */
package selnotia.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import selnotia.util.FileNameUtil;
import selnotia.util.Logger;

class ImageCaptureClickListener implements View.OnClickListener {
	final ImageUploadLayout layout;

	ImageCaptureClickListener(ImageUploadLayout lo) {
		layout = lo;
	}

	@Override
	public void onClick(View v) {
		// 判断存储卡是否可以用，可用进行存储
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");

		String state = Environment.getExternalStorageState();
		// Both fields are cleared first so that a path from an earlier capture does not carry over
		// into this attempt.
		layout.captureUri = null;
		layout.capturePath = null;
		if (state.equals(Environment.MEDIA_MOUNTED)) {

			try {
				String tmpdir = FileNameUtil.getDirPath(
						layout.context, "img_tmp");
				File tmpf = File.createTempFile(
						"img_capture", ".jpg",
						new File(tmpdir));

				layout.captureUri = Uri.fromFile(tmpf);
				getImageByCamera.putExtra(
						MediaStore.EXTRA_OUTPUT,
						layout.captureUri);
				getImageByCamera.putExtra(
						MediaStore.EXTRA_VIDEO_QUALITY,
						1);

				layout.capturePath = tmpf == null ? null : tmpf
						.getAbsolutePath();
				layout.captureUri = layout.capturePath == null ? null
						: layout.captureUri;
				layout.cacheStore
						.put(ImageUploadLayout.CAPTURE_PATH_KEY,
								layout.capturePath, "");

				Logger.log(ImageUploadLayout.TAG,
						"tmpCaptureUri:"
								+ layout.captureUri);
			} catch (Throwable e) {
				e.printStackTrace();

				layout.cacheStore
						.remove(ImageUploadLayout.CAPTURE_PATH_KEY);
			}
		} else {
			layout.cacheStore
					.remove(ImageUploadLayout.CAPTURE_PATH_KEY);
		}

		layout.activity.startActivityForResult(
				getImageByCamera, 3023);
		// 3023表示拍摄
	}
}
