package com.talsaro.sdk.utils;

import android.util.Log;

/**
 * Writes the SDK's log lines to android.util.Log under one tag.
 */
public class SyLogUtil {

	private static final String TAG = "SYSDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
