/*
 * Writes debug messages to the Android log; debug only calls d.
 */
package com.smart.system.jjcommon.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}
