/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.util;

import android.content.Context;
import android.util.Log;

/**
 * The sygame server is not rebuilt: a report to it is logged.
 */
public class GetDataImpl {
	private static GetDataImpl instance;

	public static synchronized GetDataImpl getInstance(Context context) {
		if (instance == null) {
			instance = new GetDataImpl();
		}
		return instance;
	}

	public void payCancel(String json) {
		Log.i("sygame", "payCancel " + json);
	}
}
