/*
 * Static helpers for an SMS verification flow: a phone format check, a confirm dialog and a shared
 * countdown. createVerifyDialog wires OK to SendCodeClickListener, which starts the countdown and
 * requests the code, and wires cancel to CancelClickListener. Both close the dialog through the
 * package-visible static field. Each countdown tick writes secondsLeft here, so other code can
 * read the remaining time. Only one countdown and one tracked dialog exist at a time, and starting
 * or creating another replaces the earlier one.
 */
package com.eltevio.dgc.sms;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeHelper {

	/**获取验证码的倒计时*/
	public static  CountDownTimer countDownTimer ;
	static Dialog dialog;
	private static String tempText = "";
	private static String tempCode =  "";
	
	public static boolean isValidPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}

		// matches() needs the whole string to fit: 11 digits, starting with 1 and then one of 3,
		// 4, 5, 7 or 8. For example, 13812345678 passes and 12812345678 fails.
		Pattern p = Pattern.compile("^[1](3|5|7|8|4)\\d{9}");
		Matcher m = p.matcher(phone);
		if (!m.matches()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Written by CodeCountDownTimer on each tick and set to 0 when it finishes.
	 */
	public  static long secondsLeft = 0;
	public static  long getSecondsLeft() {
		return secondsLeft;
	}

	public  static void setSecondsLeft(long secondsLeft) {
		SmsCodeHelper.secondsLeft = secondsLeft;
	}

	/**发送验证码倒计时*/
	public static void startCountDown(Button button, TextView hintView, long total) {

		// 0 selects 60000 ms, a 60 second countdown ticking every 1000 ms.
		if (total == 0) {
			total = 60000;
		}

		if(null!= hintView){
			hintView.setVisibility(View.VISIBLE);}
		 // The earlier timer is cancelled so only one timer writes secondsLeft and updates the
		 // views.
		 if(countDownTimer != null){
		     countDownTimer.cancel();
		 }
		 // Each call builds a new timer on this total, button and hint view.
		 countDownTimer = new CodeCountDownTimer(total, 1000, hintView, button);
		countDownTimer.start();
	}

	public static Dialog createVerifyDialog(Context context, String phone,
			Button button, TextView hintView) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.activity_sms_dialog, null);
		TextView hintTextView = (TextView) dialogView
				.findViewById(R.id.tv_dialog_hint);
		hintTextView.setText(Html.fromHtml(context
				.getString(R.string.sms_make_sure_mobile_detail) + formatPhoneNumber(phone)));

		Button okButton = (Button) dialogView.findViewById(R.id.sms_ok_btn);
		okButton.setOnClickListener(new SendCodeClickListener(button, hintView,
				phone));
		Button cancelButton = (Button) dialogView.findViewById(R.id.sms_no_btn);
		cancelButton.setOnClickListener(new CancelClickListener());
		// Kept static while showing so the OK and cancel listeners can close the latest dialog.
		dialog =null;
		dialog = new Dialog(context);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				// This stores whichever dialog was shown most recently, so the listeners close
				// that one.
				dialog = (Dialog) d;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// The field is cleared only if the dismissed dialog is still the tracked one, so
				// closing an older dialog keeps the reference to a newer one.
				if (dialog == d) {
					dialog = null;
				}
			}
		});
		dialog.setContentView(dialogView);

		String title = context.getString(R.string.sms_make_sure_mobile_title);
		dialog.setTitle(Html.fromHtml(title));
		return dialog;
	}
	
	/**
	 * Inserts a space every four digits counted from the end, then adds "+86 ". For "13812345678",
	 * the reversed string of length 11 gets spaces at 4 and 9, which gives "+86 138 1234 5678".
	 * null gives an empty string.
	 */
	private static String formatPhoneNumber(String phoneNumber){
		if(phoneNumber==null){
			phoneNumber="";
		}else{
			StringBuilder sb= new StringBuilder(phoneNumber);
			sb.reverse();
			int len=sb.length();
			// len is fixed before the inserts, so the growing string does not change how many
			// spaces are added.
			for(int i=4;i<len;i+=5){
				sb.insert(i, ' ');
			}
			sb.reverse();
			phoneNumber="+86 "+sb.toString();
		}
		return phoneNumber;
	}
}
