// Stand-in for the com.waychel.tools library's FlagHolder: one process-wide boolean flag.
package com.waychel.tools.flag;

public class FlagHolder {

    private static volatile boolean flag;

    public static void setFlag(boolean value) {
        flag = value;
    }
}
