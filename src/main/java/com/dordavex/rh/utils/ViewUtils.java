/*
 * Two small helpers: a dip-to-pixel conversion and a test for web addresses.
 */
package com.dordavex.rh.utils;

import android.content.Context;

public class ViewUtils {

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * true for an http or https address.
     */
    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }
}
