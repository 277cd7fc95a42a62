/*
 * Stand-in for xUtils' LogUtils (com.lidroid.xutils.util), which no registry serves.
 * Logs through android.util.Log, tagged with the calling class.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String msg, Throwable tr) {
        Log.e(callerTag(), msg, tr);
    }

    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }
}
