// Stand-in for KLog (com.github.zhaokaiqiang.klog, not served by any registry here): writes to android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    /**
     * Tagged with the caller's simple class name, as KLog does.
     */
    public static void d(Object msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void d(String tag, Object... objects) {
        Log.d(tag, join(objects));
    }

    public static void e(String tag, Object... objects) {
        Log.e(tag, join(objects));
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "KLog";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(sb.length() > 0 ? " " : "").append(o);
        }
        return sb.toString();
    }
}
