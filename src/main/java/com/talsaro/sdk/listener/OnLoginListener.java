package com.talsaro.sdk.listener;

/**
 * Receives the sygame login code and message. After a success callback, the float view is shown.
 */
public interface OnLoginListener {

	/**
	 * 登录失败
	 * 
	 * @param code
	 * @param msg
	 */
	void onLoginFailure(int code, String msg);

	/**
	 * 登录成功
	 * 
	 * @param loginResult
	 */
	void onLoginSuccess(LoginResult loginResult);
}
