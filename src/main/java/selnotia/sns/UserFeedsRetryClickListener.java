/*
 * Retry button handler that calls refreshFeeds, the same method the refresh button calls after
 * logging.
 */
package selnotia.sns;

import android.view.View;

class UserFeedsRetryClickListener implements android.view.View.OnClickListener {
	final UserFeedsActivity activity;
	
	UserFeedsRetryClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshFeeds();
	}
}
