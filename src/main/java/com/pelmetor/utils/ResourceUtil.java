package com.pelmetor.utils;

import android.content.Context;

public class ResourceUtil {

	/**
	 * The id of the resource with this name and type in the app's package, 0 when there is none.
	 */
	public static int getResId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
