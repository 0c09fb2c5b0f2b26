package com.eltevio.dgc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevio.dgc.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserStore;
import selnotia.net.JsonRequest;
import selnotia.tourism.R;

/** Test helper: runs the main looper until the requests sent off the main thread have answered; logs in through the screens. */
public class DgcTestUtil {
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Lets a test host child activities as pages (LocalActivityManager), which ask the
     * ActivityThread for its system context and the sandbox package name; Robolectric has neither.
     */
    public static void hostChildActivities() {
        Context base = ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext();
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", base);
        Object pm = base.getPackageManager();
        final Object real = ReflectionHelpers.getField(pm, "mPM");
        Class<?> ipm = ReflectionHelpers.loadClass(DgcTestUtil.class.getClassLoader(), "android.content.pm.IPackageManager");
        ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[]{ipm},
                (proxy, m, args) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox"
                        : m.invoke(real, args)));
    }

    static int accounts = 0;

    /** Types texts into the fields ids, clicks button and waits until the screen closes; returns the uid then stored. */
    static String submit(Activity a, int button, Runnable pump, int[] ids, String... texts) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
        a.findViewById(button).performClick();
        await(() -> { pump.run(); return a.isFinishing(); });
        return new UserStore(a).getValue("ibg_udid");
    }

    /** Logs in by typing into UserLoginActivity (started with intent, if any); pump runs paused requests. Returns the uid. */
    public static String login(Intent intent, String account, String password, Runnable pump) throws Exception {
        return submit(Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get(), R.id.user_login_submit, pump,
                new int[]{R.id.user_login_account, R.id.user_login_password}, account, password);
    }

    /** Logs in by typing into the shell's LoginActivity (started with intent, if any). Returns the uid. */
    public static String shellLogin(Intent intent, String account, String password, Runnable pump) throws Exception {
        return submit(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), R.id.login_submit, pump,
                new int[]{R.id.login_account, R.id.login_password}, account, password);
    }

    /** Opens a new account (password "pw") on the server and logs in as it through UserLoginActivity (started with intent, if any). Returns the uid. */
    public static String loginNew(Intent intent, Runnable pump) throws Exception {
        String account = "136" + (System.nanoTime() % 10000000L + 10000000L) + accounts++ % 10;
        JsonRequest.post(RuntimeEnvironment.getApplication().getString(R.string.user_regist_url), "account", account, "password", "pw");
        return login(intent, account, "pw", pump);
    }
}
