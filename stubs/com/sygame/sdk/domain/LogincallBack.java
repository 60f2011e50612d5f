/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.domain;

public class LogincallBack {
	public String username;
	public String memkey;
	public String sign;
	public long logintime;
}
