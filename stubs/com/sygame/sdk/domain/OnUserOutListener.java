/* Stand-in for the sygame channel SDK (sign-in and billing service, not rebuilt): only what the sy plugin calls. */
package com.sygame.sdk.domain;

public interface OnUserOutListener {
	void useroutSuccess(int code, String msg);

	void useroutFail(int code, String msg);
}
