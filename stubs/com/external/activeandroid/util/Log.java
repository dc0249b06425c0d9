/*
 * Stand-in for the logger bundled with BeeFramework's ActiveAndroid copy: hands on to
 * android.util.Log.
 */
package com.external.activeandroid.util;

public final class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }
}
