/*
 * Drives the register screen under Robolectric to check its SMS code rules: a malformed phone
 * number is refused with a toast and no dialog opens, a second send-code tap during the countdown
 * opens no new dialog, and a wrong code keeps the screen open with an error toast. The countdown
 * state in SmsCodeHelper is static, so it is reset before the screen is built.
 */
package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.eltevio.dgc.sms.SmsCodeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterSmsCodeTest {

    @Test
    public void codeRules() {
        // Static fields outlive a single test in the same JVM, so a countdown left by an earlier
        // test is cleared here.
        SmsCodeHelper.countDownTimer = null;
        SmsCodeHelper.setSecondsLeft(0);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        // "1234" is too short to be a phone number, so send-code must stop at the toast and never
        // reach a dialog.
        LoginActivityTest.type(register, R.id.register_phone, "1234");
        register.findViewById(R.id.register_send_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        LoginActivityTest.type(register, R.id.register_phone, "13700000009");
        LoginActivityTest.type(register, R.id.register_password, "pw");
        LoginActivityTest.typeSentCode(register);
        // Runs pending main-looper work so the dialog and countdown started by typeSentCode are in
        // place before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // while the code counts down no second dialog opens
        Dialog first = ShadowDialog.getLatestDialog();
        register.findViewById(R.id.register_send_code).performClick();
        assertEquals(first, ShadowDialog.getLatestDialog());

        String code = ((EditText) register.findViewById(R.id.register_code)).getText().toString();
        // Types a code that surely differs from the one typeSentCode filled in; for example a
        // filled "0000" is replaced by "0001", anything else by "0000".
        LoginActivityTest.type(register, R.id.register_code, code.equals("0000") ? "0001" : "0000");
        register.findViewById(R.id.register_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // its SMS event handler must not answer the next test's codes
        controller.destroy();
    }
}
