// Stand-in for the com.waychel.tools library's LogUtils (not on Maven Central): writes debug
// lines to android.util.Log, tagged with the calling class's simple name.
package com.waychel.tools.util;

import android.util.Log;

public class LogUtils {

    public static void debug(String msg) {
        Log.d(callerTag(), msg);
    }

    public static void log(String msg) {
        Log.i(callerTag(), msg);
    }

    private static String callerTag() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String cls = e.getClassName();
            if (!cls.startsWith("com.waychel.tools.util.Log")) {
                return cls.substring(cls.lastIndexOf('.') + 1);
            }
        }
        return "LogUtils";
    }
}
