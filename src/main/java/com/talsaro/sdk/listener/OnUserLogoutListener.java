/*
 * Logout outcomes that TalsaroSDK forwards from sygame's user-out callback codes.
 */
package com.talsaro.sdk.listener;

public interface OnUserLogoutListener {
    
    void onLogoutSuccess(int code,String msg);
    
    void onLogoutFailure(int code, String msg);
}
