/*
 * OK-button handler for the verify dialog: it closes the shared dialog, starts the default
 * countdown and asks SMSSDK to send a code to the phone under country code 86.
 */
package com.eltevio.dgc.sms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

 final class SendCodeClickListener implements View.OnClickListener {

	 final Button button;
	 final TextView hintView;
	 final String phone;

	SendCodeClickListener(Button button, TextView hintView, String phone) {
		this.button = button;
		this.hintView = hintView;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		if (SmsCodeHelper.dialog != null && SmsCodeHelper.dialog.isShowing()) {
			SmsCodeHelper.dialog.cancel();
		}

		 // A total of 0 makes startCountDown use its 60000 ms default.
		 SmsCodeHelper.startCountDown(button, hintView, 0);
		SMSSDK.getVerificationCode("86", phone);
	}
}
