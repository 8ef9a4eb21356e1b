// Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport 4.1.9.3). The real SDK runs here but
// installs an uncaught-exception handler that ends the whole JVM (System.exit) on any uncaught
// exception in any thread, execs logcat and uploads to its servers; this one does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
