package com.pelmetor.common;

/**
 * Receives the channel's log-out; the game overrides onLogout.
 */
public class UserApiListenerInfo {

	public void onLogout(Object obj) {
	}
}
