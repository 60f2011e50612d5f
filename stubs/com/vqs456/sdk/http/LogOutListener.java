/* Stand-in for the VQS channel SDK (sign-in and billing service, not rebuilt): only what the newrh adapter calls. */
package com.vqs456.sdk.http;

public interface LogOutListener {
	void LogOut(String result);
}
