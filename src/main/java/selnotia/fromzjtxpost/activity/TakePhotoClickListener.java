/*
 * Starts the camera to save a new photo in PostSession.cameraDir: closes any popup, creates the
 * folder when absent, names the file by the current time in milliseconds and launches capture with
 * request code 1.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import selnotia.fromzjtxpost.PostSession;

class TakePhotoClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		TakePhotoClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.photoPopup != null && activity.photoPopup.isShowing()) {
				activity.photoPopup.dismiss();
				activity.photoPopup = null;
			}
			File sdFile = new File(PostSession.cameraDir);
			if (!sdFile.exists() && !sdFile.isDirectory()) {
				sdFile.mkdirs();
			}

			// The name lives only on the activity after this call; e.g. a time of 1700000000000
			// gives "1700000000000.jpg".
			activity.photoFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("orientation", 0);
			// EXTRA_OUTPUT tells the camera app to write the full image to this file URI.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(PostSession.cameraDir + "/"
							+ activity.photoFileName)));
			activity.startActivityForResult(intent, 1);
		}
	}
