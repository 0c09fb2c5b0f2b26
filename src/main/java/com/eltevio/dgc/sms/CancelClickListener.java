/*
 * Closes SmsCodeHelper's shared dialog when clicked, but only if one is set and showing.
 */
package com.eltevio.dgc.sms;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (SmsCodeHelper.dialog != null && SmsCodeHelper.dialog.isShowing()) {
			SmsCodeHelper.dialog.cancel();
		}
	}
}
