// Stand-in for the SMS verification SDK (cn.smssdk.SMSSDK). No SMS leaves the device: a code that
// getVerificationCode "sends" is a fresh random 4-digit number written to the log (tag "SMSSDK")
// and kept for that phone, and submitVerificationCode verifies (once) only that same code. Outcomes
// go to the registered EventHandlers.
package cn.smssdk;

import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final HashMap<String, String> sentCodes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(phone)) {
            notify(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("no phone number"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            sentCodes.put(country + " " + phone, code);
        }
        Log.i("SMSSDK", "SMS to +" + country + " " + phone + ": code " + code);
        notify(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (SMSSDK.class) {
            sent = sentCodes.get(country + " " + phone);
            if (sent != null && sent.equals(code)) {
                sentCodes.remove(country + " " + phone);
            }
        }
        if (sent == null || !sent.equals(code)) {
            notify(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
            return;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        notify(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    /**
     * Handlers run on the caller's thread before getVerificationCode or submitVerificationCode
     * returns. The real SMSSDK calls afterEvent on a background thread, so handlers written for it
     * post to the UI thread themselves.
     */
    private static void notify(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler h : copy) {
            h.afterEvent(event, result, data);
        }
    }
}
