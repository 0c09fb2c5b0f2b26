/*
 * Starts PindaoJiaHuashuoActivity from UserFeedsActivity on each click, passing no extras and not
 * waiting for a result.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.pindao.PindaoJiaHuashuoActivity;

class UserFeedsPindaoClickListener implements
		android.view.View.OnClickListener {
	final UserFeedsActivity activity;
	
	UserFeedsPindaoClickListener(UserFeedsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, PindaoJiaHuashuoActivity.class);
		activity.startActivity(it);	
	};
}
