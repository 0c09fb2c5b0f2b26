// Stand-in for the com.waychel.tools library's LogUtil: the same logger as LogUtils, under the
// other name some callers import.
package com.waychel.tools.util;

public class LogUtil extends LogUtils {
}
