/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.domain;

public class UserInfo {
	public String imeil;
	public String deviceinfo;
	public String agent;
}
