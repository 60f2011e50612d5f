/*
 * Builds the SDK endpoint URLs from one base URL, taken from the "rh.base.url" system property
 * with a fallback. POST_METHODS marks each listed endpoint as a POST request.
 */
package com.dordavex.rh.config;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {

    /**
     * Read once when the class is initialized, so setting the property later does not change any
     * URL here.
     */
    public static final String BASE_URL = System.getProperty("rh.base.url", "https://api.sdk.example");

    public static final String INIT_URL = BASE_URL + "/Api/Fusion/Init_V2";

    public static final String LOGIN_URL = BASE_URL + "/Api/Fusion/Login_V2";

    public static final String PAY_URL = BASE_URL + "/Api/Fusion/Pay_V2";

    public static final String NOTICE_URL = BASE_URL + "/Api/Fusion/notice";

    public static final String PLATFORM_PAY_URL = BASE_URL + "/Api/Fusion/Platform_pay";

    public static final String REG_LOGIN_URL = BASE_URL + "/V7/Accounts/RegLogin";

    public static final String MSDK_PAY_URL = BASE_URL + "/Api/Fusion/msdk_pay";

    private static final String WEB_API_TAG = "WebApi";

    public static String extraParam = "";

    /**
     * Keys are full URLs, so a lookup only matches the exact constant strings built above.
     */
    public static Map<String, String> POST_METHODS;

    static {
        POST_METHODS = new HashMap<String, String>();
        POST_METHODS.put(MSDK_PAY_URL, "post");
        POST_METHODS.put(REG_LOGIN_URL, "post");
        POST_METHODS.put(PLATFORM_PAY_URL, "post");
        POST_METHODS.put(NOTICE_URL, "post");
        POST_METHODS.put(INIT_URL, "post");
        POST_METHODS.put(LOGIN_URL, "post");
        POST_METHODS.put(PAY_URL, "post");
    }
}
