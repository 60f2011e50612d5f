package com.pelmetor.common;

/**
 * Receives the result of a login or a payment; the game overrides onSuccess.
 */
public class ApiListenerInfo {

	public void onSuccess(Object obj) {
	}
}
