/*
 * Closes any showing photo popup, then opens the system content picker for any image type; the
 * pick returns to the activity's onActivityResult under request code 2, while the camera listener
 * uses 1.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

class PickImageClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		PickImageClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.photoPopup != null && activity.photoPopup.isShowing()) {
				activity.photoPopup.dismiss();
				activity.photoPopup = null;
			}
			Intent i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(i, 2);
		}
	}
