package com.talsaro.sdk.listener;

/**
 * Receives the sygame user-out codes and messages unchanged.
 */
public interface OnUserLogoutListener {
    
    public void onLogoutSuccess(int code,String msg);
    
    public void onLogoutFailure(int code, String msg);
}
