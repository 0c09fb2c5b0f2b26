/*
 * Opens UserLoginActivity from the feeds screen on click, with no extras and without requesting a
 * result.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class UserFeedsLoginClickListener implements android.view.View.OnClickListener {
	final UserFeedsActivity activity;
	
	UserFeedsLoginClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, UserLoginActivity.class);
		activity.startActivity(it);
	}
}
