package com.dordavex.rh;

import com.pelmetor.common.LoginMessageInfo;

/**
 * Hands a login answer to the game's listener on the thread it is posted to.
 */
class LoginCallbackRunnable implements Runnable {
    private final LoginResultHandler handler;
    private final LoginMessageInfo messageInfo;

    LoginCallbackRunnable(LoginResultHandler handler, LoginMessageInfo messageInfo) {
        this.handler = handler;
        this.messageInfo = messageInfo;
    }

    public void run() {
        this.handler.listenerInfo.onSuccess(this.messageInfo);
    }
}
