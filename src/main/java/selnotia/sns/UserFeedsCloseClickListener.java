/*
 * Finishes UserFeedsActivity when the clicked view fires, closing the feed screen.
 */
package selnotia.sns;

import android.view.View;

class UserFeedsCloseClickListener implements android.view.View.OnClickListener {
	final UserFeedsActivity activity;
	
	UserFeedsCloseClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
