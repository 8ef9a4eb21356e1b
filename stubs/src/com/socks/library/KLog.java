// Stand-in for KLog (com.socks.library.KLog, not served by any registry here): writes to
// android.util.Log, prefixed with the calling place as KLog does; the one-argument form is tagged with
// the calling class.
package com.socks.library;

import android.util.Log;

public final class KLog {
    public static void d(Object msg) {
        StackTraceElement caller = caller();
        Log.d(tagOf(caller), place(caller) + msg);
    }

    public static void d(String tag, Object... objects) {
        Log.d(tag, place(caller()) + message(objects));
    }

    public static void e(String tag, Object... objects) {
        Log.e(tag, place(caller()) + message(objects));
    }

    private static StackTraceElement caller() {
        return new Throwable().getStackTrace()[2];
    }

    private static String tagOf(StackTraceElement caller) {
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    private static String place(StackTraceElement caller) {
        return "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + " ] ";
    }

    private static String message(Object... objects) {
        if (objects == null) {
            return "null";
        }
        if (objects.length == 1) {
            return String.valueOf(objects[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            sb.append("\n Param[").append(i).append("] = ").append(objects[i]);
        }
        return sb.toString();
    }
}
