/*
 * Holds the numeric result codes for init, action, login and pay, the string login error codes,
 * and a retry limit.
 */
package com.dordavex.rh.config;

/**
 * The login error strings add a "-n" suffix to the 1021 code.
 */
public class ResultCode {
	public static final int INIT_1011 = 1011;
	public static final int INIT_1012 = 1012;
	public static final int ACTION_1020 = 1020;
	public static final int LOGIN_1021 = 1021;
	public static final String LOGIN_ERROR_0 = "1021-0";
	/**
	 * LoginResultHandler uses 1 for a result that is not a user, 2 for an empty result list, 3 for
	 * a false Result flag and 4 for a channel error code.
	 */
	public static final String LOGIN_ERROR_1 = "1021-1";
	public static final String LOGIN_ERROR_2 = "1021-2";
	public static final String LOGIN_ERROR_3 = "1021-3";
	public static final String LOGIN_ERROR_4 = "1021-4";
	public static final String LOGIN_ERROR_5 = "1021-5";
	public static final String LOGIN_ERROR_6 = "1021-6";
	public static final String LOGIN_ERROR_7 = "1021-7";
	public static final int PAY_1031 = 1031;
	public static final int PAY_1032 = 1032;
	public static final int PAY_1033 = 1033;
	public static final int CODE_3001 = 3001;
	public static final int CODE_9001 = 9001;
	public static final int MAX_RETRY = 8;
}
