/*
 * Opens SelectAddressActivity with the dialog enter animation; no result is requested, since
 * AddressItemClickListener writes the choice into PostSession.postedNewActivity directly.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class OpenSelectAddressClickListener implements View.OnClickListener {
		final PostedNewActivity activity;

		OpenSelectAddressClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity, SelectAddressActivity.class);
			activity.startActivity(intent);

			activity.overridePendingTransition(R.anim.dialog_enter, 0);
		}
	}
