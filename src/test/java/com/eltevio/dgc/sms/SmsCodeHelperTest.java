/*
 * Checks SmsCodeHelper's confirm dialog, countdown and phone rule using a plain activity, a button
 * and a hidden hint view. Confirming closes the dialog, logs the send under the SMSSDK tag with
 * the number, shows the hint and counts down one step per second to a retry label with zero
 * seconds left. Cancelling closes the dialog with nothing logged and the hint still hidden. The
 * static countDownTimer is cleared before each test, since a timer left running by another test
 * would be shared.
 */
package com.eltevio.dgc.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeHelperTest {
	Activity activity;
	Button button;
	TextView hint;

	@Before
	public void setUp() {
		SmsCodeHelper.countDownTimer = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		button = new Button(activity);
		hint = new TextView(activity);
		// The hint starts GONE so the tests can see confirm make it visible and cancel leave it
		// hidden.
		hint.setVisibility(View.GONE);
	}

	@Test
	public void confirmSendsCodeAndCountsDown() {
		Dialog dialog = SmsCodeHelper.createVerifyDialog(activity, "13812345678", button, hint);
		dialog.show();
		TextView text = (TextView) dialog.findViewById(R.id.tv_dialog_hint);
		// The dialog text ends with the number after +86, grouped 3-4-4.
		assertTrue(text.getText().toString().endsWith("+86 138 1234 5678"));

		dialog.findViewById(R.id.sms_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, hint.getVisibility());
		// the first tick floors 59999 ms to 59 s
		assertEquals("59秒", hint.getText().toString());

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		// The newest SMSSDK log entry must name the number the code was sent to.
		assertTrue(logs.get(logs.size() - 1).msg.contains("13812345678"));

		// One virtual second moves the display from 59 to 58.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("58秒", hint.getText().toString());
		// Sixty more seconds run past the end, leaving the retry label and zero seconds left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取", hint.getText().toString());
		assertEquals(0, SmsCodeHelper.getSecondsLeft());
	}

	@Test
	public void cancelClosesWithoutSending() {
		Dialog dialog = SmsCodeHelper.createVerifyDialog(activity, "13812345678", button, hint);
		dialog.show();
		// The log size before cancel is recorded so the check afterwards shows cancel logged
		// nothing.
		int logged = ShadowLog.getLogsForTag("SMSSDK").size();
		dialog.findViewById(R.id.sms_no_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, hint.getVisibility());
		assertEquals(logged, ShadowLog.getLogsForTag("SMSSDK").size());
	}

	@Test
	public void phoneRule() {
		// The 138 and 147 prefixes pass and 128 fails, so the second digit is checked; ten and
		// twelve digits fail, and empty or null input returns false without throwing.
		assertTrue(SmsCodeHelper.isValidPhone(activity, "13812345678"));
		assertTrue(SmsCodeHelper.isValidPhone(activity, "14712345678"));
		assertFalse(SmsCodeHelper.isValidPhone(activity, "12812345678"));
		assertFalse(SmsCodeHelper.isValidPhone(activity, "1381234567"));
		assertFalse(SmsCodeHelper.isValidPhone(activity, "138123456789"));
		assertFalse(SmsCodeHelper.isValidPhone(activity, ""));
		assertFalse(SmsCodeHelper.isValidPhone(activity, null));
	}
}
