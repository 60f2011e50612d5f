/*
 * Payment success data. TalsaroSDK fills money using String.valueOf on sygame's amount.
 */
package com.talsaro.sdk.listener;

public class PaymentResult {

	/** 
     * 支付金额
     */  
	public String money;
    /** 
     * 结果说明
     */  
	public String msg;
}
