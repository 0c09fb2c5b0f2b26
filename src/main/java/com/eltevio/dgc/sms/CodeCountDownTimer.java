/*
 * A countdown that, on each tick, stores the whole seconds left in SmsCodeHelper and shows them on
 * the hint view with a waiting button background. On finish it resets the count to zero, restores
 * the button background and shows the retry text.
 */
package com.eltevio.dgc.sms;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import selnotia.tourism.R;

final class CodeCountDownTimer extends CountDownTimer {

	 final TextView hintView;
	 final  Button button;

	CodeCountDownTimer(long millisInFuture, long countDownInterval,
			TextView hintView, Button button) {
		super(millisInFuture, countDownInterval);
		this.hintView = hintView;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder: 59500 ms gives 59.
		long second = millisUntilFinished / 1000;
		SmsCodeHelper.setSecondsLeft(second);
		if (hintView != null) {
			button.setBackgroundResource(R.drawable.corners_green_un_chose_bg);
			hintView.setText(second + "秒");
		}
	}

	@Override
	public void onFinish() {
		SmsCodeHelper.setSecondsLeft(0);
		// The button is only restyled when a hint view exists.
		if (hintView != null) {
			button.setBackgroundResource(R.drawable.corners_green_btn_selector);
			hintView.setText("重新获取");
		}

	}

}
