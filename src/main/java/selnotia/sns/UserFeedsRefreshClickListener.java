/*
 * Logs entry, then calls refreshFeeds; UserFeedsRetryClickListener calls the same method without
 * the log line.
 */
package selnotia.sns;

import android.view.View;

import selnotia.util.Logger;

class UserFeedsRefreshClickListener implements android.view.View.OnClickListener {
	final UserFeedsActivity activity;		

	UserFeedsRefreshClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.log(UserFeedsActivity.TAG, "into refreshLisenter!");
		activity.refreshFeeds();
	}
}
