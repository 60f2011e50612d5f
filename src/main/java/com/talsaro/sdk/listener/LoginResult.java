/*
 * Four login fields that TalsaroSDK copies from LogincallBack after login or an account switch.
 */
package com.talsaro.sdk.listener;

public class LoginResult {

    /** 
     * 顺游用户名
     */  
	public String username;
    /** 
     * 顺游凭证
     */  
	public String memkey;
    /** 
     * 第三方凭证
     */  
	public String sign;
	
	/** 
     * 登录令牌时间戳
     */  
	public long logintime;
	
}
