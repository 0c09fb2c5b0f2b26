package com.eltevio.dgc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.lang.reflect.Proxy;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: runs the main looper until the requests sent off the main thread have answered. */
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
}
