/*
 * Closes any showing photo popup, then opens AddPhotosActivity.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import com.waychel.tools.activity.AddPhotosActivity;

import selnotia.tourism.R;

class OpenAddPhotosClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		OpenAddPhotosClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.photoPopup != null && activity.photoPopup.isShowing()) {
				activity.photoPopup.dismiss();
				activity.photoPopup = null;
			}

			Intent intent = new Intent();
			intent.setClass(activity, AddPhotosActivity.class);
			activity.startActivity(intent);

			// overridePendingTransition must follow startActivity to affect that transition;
			// dialog_enter animates the new screen and 0 means no animation for this one.
			activity.overridePendingTransition(R.anim.dialog_enter, 0);
		}
	}
