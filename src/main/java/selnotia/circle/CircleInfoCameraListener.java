/*
 * Dialog button handler that clears CircleInfoActivity's photoUri and starts an image-capture
 * intent with request code 3023, so the photo comes back through the activity's onActivityResult.
 */
package selnotia.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class CircleInfoCameraListener implements DialogInterface.OnClickListener {
	final CircleInfoActivity activity;

	CircleInfoCameraListener(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.photoUri = null;
		// 使用系统相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(intent, 3023);
		activity.photoUri = null;
	}
}
