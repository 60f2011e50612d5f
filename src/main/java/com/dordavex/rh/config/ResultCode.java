package com.dordavex.rh.config;

/**
 * Integer codes are written in hex and each equals the decimal in its name, e.g. 0x3f3 = 1011 and
 * 0x2329 = 9001. The login error strings add a "-n" suffix to the 1021 code.
 */
public class ResultCode {
	public static final int INIT_1011 = 0x000003f3;
	public static final int INIT_1012 = 0x000003f4;
	public static final int ACTION_1020 = 0x000003fc;
	public static final int LOGIN_1021 = 0x000003fd;
	public static final String LOGIN_ERROR_0 = "1021-0";
	public static final String LOGIN_ERROR_1 = "1021-1";
	public static final String LOGIN_ERROR_2 = "1021-2";
	public static final String LOGIN_ERROR_3 = "1021-3";
	public static final String LOGIN_ERROR_4 = "1021-4";
	public static final String LOGIN_ERROR_5 = "1021-5";
	public static final String LOGIN_ERROR_6 = "1021-6";
	public static final String LOGIN_ERROR_7 = "1021-7";
	public static final int PAY_1031 = 0x00000407;
	public static final int PAY_1032 = 0x00000408;
	public static final int PAY_1033 = 0x00000409;
	public static final int CODE_3001 = 0x00000bb9;
	public static final int CODE_9001 = 0x00002329;
	public static final int MAX_RETRY = 8;
}
