/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
