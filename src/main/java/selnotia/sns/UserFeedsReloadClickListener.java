/*
 * Calls reloadFeeds on click, the same call the title click and the pull-refresh fallback make.
 */
package selnotia.sns;

import android.view.View;

class UserFeedsReloadClickListener implements android.view.View.OnClickListener {
	final UserFeedsActivity activity;
	
	UserFeedsReloadClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.reloadFeeds();
	}
}
