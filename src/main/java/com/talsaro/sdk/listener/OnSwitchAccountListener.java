/*
 * Account switch outcomes. TalsaroSDK calls onSuccess before it shows the float view.
 */
package com.talsaro.sdk.listener;

public interface OnSwitchAccountListener {

	void onSuccess(LoginResult loginResult);

	void onFailure(int code, String msg);

	void onCancel();
}
