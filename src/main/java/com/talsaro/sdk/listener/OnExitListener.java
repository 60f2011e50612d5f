/*
 * Receives the outcome of TalsaroSDK.exit, mapped from sygame's exit dialog callbacks.
 */
package com.talsaro.sdk.listener;

public interface OnExitListener {

	void onSuccess();

	void onFailure();
}
