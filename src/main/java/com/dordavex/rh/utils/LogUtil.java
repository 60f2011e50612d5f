/*
 * Writes messages to logcat at info level under the tag "RH".
 */
package com.dordavex.rh.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "RH";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
