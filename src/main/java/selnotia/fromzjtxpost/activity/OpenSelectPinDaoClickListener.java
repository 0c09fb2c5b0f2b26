/*
 * Opens SelectPinDaoActivity with the dialog enter animation; no result is requested, since
 * PinDaoSelectClickListener writes the choice into PostSession.postedNewActivity directly.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class OpenSelectPinDaoClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		OpenSelectPinDaoClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(activity, SelectPinDaoActivity.class);
			activity.startActivity(intent);

			activity.overridePendingTransition(R.anim.dialog_enter, 0);
		}
	}
