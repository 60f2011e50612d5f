/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk;

public class YTAppService {
	public static String agentid = "";
	public static String orderId;
	public static boolean isDebug = false;
}
