package com.talsaro.sdk.listener;

/**
 * onPayFailure runs as soon as the cancel report is queued, without waiting for it.
 */
public interface OnPaymentListener {

	/**
	 * 支付成功
	 * 
	 * @param paymentResult
	 */
	void onPaySuccess(PaymentResult paymentResult);

	/**
	 * 支付失败
	 * @param code
	 * @param msg
	 * @param money
	 */
	void onPayFailure(int code, String msg, String money);
}
