/*
 * Closes the photo popup on click when it is showing and nulls the field, so later checks in other
 * listeners see no popup.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		DismissPopupClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			if (activity.photoPopup != null && activity.photoPopup.isShowing()) {
				activity.photoPopup.dismiss();
				activity.photoPopup = null;
			}
		}
	}
