/*
 * The login answer passed to ApiListenerInfo.onSuccess. loginFail fills only result and message,
 * with the message followed by the code in brackets. sign, verifySign and userType have setters
 * only.
 */
package com.pelmetor.common;

/**
 * The login answer handed to the game: result is "success" or "fail".
 */
public class LoginMessageInfo {

	private String result;
	private String message;
	private String timestamp;
	private String uid;
	private String userName;
	private String sign;
	private String token;
	private String verifySign;
	/**
	 * Stays 0 until it is set.
	 */
	private int userType;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVerifySign(String verifySign) {
		this.verifySign = verifySign;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
