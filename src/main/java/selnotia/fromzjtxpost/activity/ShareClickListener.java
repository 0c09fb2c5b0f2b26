/*
 * On click, opens the CSShareLayout share view for the ThemeActivity, then calls finish on the
 * OnekeyShare given at construction.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import selnotia.widget.CSShareLayout;

class ShareClickListener implements View.OnClickListener {
		final ThemeActivity activity;
		final OnekeyShare share;

		ShareClickListener(ThemeActivity activity, OnekeyShare share) {
			this.activity = activity;
			this.share = share;
		}

		@Override
		public void onClick(View v) {

			CSShareLayout.showShare(activity, activity, null, null);

			share.finish();
		}
	}
