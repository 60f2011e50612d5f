/*
 * Passes a channel login outcome on to LoginManager. Each failure path calls loginFail with its
 * own "1021-n" code. A successful channel user is handed to manager.handleChannelLogin. goForGame
 * turns a result map into a LoginMessageInfo, keeps the pay token and uid, posts a
 * LoginCallbackRunnable to the UI thread, and then calls loginHelper.onLogin. All four fields are
 * set once in the constructor and read by every callback.
 */
package com.dordavex.rh;

import android.app.Activity;

import com.dordavex.rh.config.PayTokenStore;
import com.dordavex.rh.config.ResultCode;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.utils.LogUtil;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.LoginMessageInfo;
import com.pelmetor.user.LoginInfo;

import java.util.HashMap;

class LoginResultHandler implements RHLoginListener {
    final LoginManager manager;
    final ApiListenerInfo listenerInfo;
    final Activity activity;
    final LoginInfo loginInfo;

    LoginResultHandler(LoginManager manager, ApiListenerInfo listenerInfo, Activity activity, LoginInfo loginInfo) {
        this.manager = manager;
        this.listenerInfo = listenerInfo;
        this.activity = activity;
        this.loginInfo = loginInfo;
    }

    /**
     * Every channel error code is reported as LOGIN_ERROR_4, and the number itself appears only in
     * the message text.
     */
    public void fail(int errorCode) {
        this.manager.loginFail("登录失败:" + errorCode, ResultCode.LOGIN_ERROR_4, this.listenerInfo);
    }

    public void goForGame(HashMap<String, Object> map) {
        String ifOpenSelf = String.valueOf(map.get("ifOpenSelf"));
        LoginMessageInfo messageInfo = new LoginMessageInfo();
        // The "Result" entry must be a Boolean, because unboxing a missing entry throws before any
        // other field is read.
        boolean result = (Boolean) map.get("Result");
        if(result) {
            // This branch only runs when result is true, so the stored result is always "success".
            messageInfo.setResult(result?"success":"fail");
            messageInfo.setMessage(String.valueOf(map.get("Msg")));
            messageInfo.setTimestamp(String.valueOf(map.get("Timestamp")));
            messageInfo.setUid(String.valueOf(map.get("Uid")));
            messageInfo.setUserName(String.valueOf(map.get("Username")));
            messageInfo.setSign(String.valueOf(map.get("Sign")));
            messageInfo.setToken(String.valueOf(map.get("SdkToken")));
            messageInfo.setVerifySign(String.valueOf(map.get("VerifySign")));
            // "UserType" must be an Integer here and again in the log line below, or the cast
            // fails.
            messageInfo.setUserType((Integer)map.get("UserType"));
            // The token goes into a static field, so it outlives this handler and each successful
            // login overwrites it.
            PayTokenStore.payToken = String.valueOf(map.get("PayToken"));
            this.manager.sdkUserInfo.setSJ_uid(String.valueOf(map.get("Uid")));
            LogUtil.log("msg== " + map.get("Msg"));
            LogUtil.log("Timestamp== " + map.get("Timestamp"));
            LogUtil.log("Uid== " + map.get("Uid"));
            LogUtil.log("Username== " + map.get("Username"));
            LogUtil.log("UserType== " + ((Integer)map.get("UserType")).intValue());
            // The game callback is posted first. Exceptions from onLogin below are only printed,
            // so they cannot stop a callback that has already been posted.
            this.activity.runOnUiThread(new LoginCallbackRunnable(this, messageInfo));

            try {
                // Concatenating with "" turns the app id into the String that onLogin expects.
                this.manager.loginHelper.onLogin(this.activity, this.manager.initData, "" + this.loginInfo.getAppid(), this.loginInfo.getAppkey(), this.manager.channelParams, String.valueOf(map.get("Uid")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.manager.loginFail("登录失败", ResultCode.LOGIN_ERROR_3, this.listenerInfo);
        }

    }

    public void onSuccess(Object o) {
        // instanceof is already false for null, so any non-user object, null included, ends in
        // LOGIN_ERROR_1.
        if(null != o && o instanceof RHUserInfo) {
            RHUserInfo userInfo = (RHUserInfo)o;

            try {
                this.manager.handleChannelLogin(this.activity, this.loginInfo, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An exception from handleChannelLogin has already been swallowed. Failure is reported
            // only when loginResults exists and is empty; a null list or one with entries returns
            // with no report.
            if(null == this.manager.loginResults || this.manager.loginResults.size() != 0) {
                return;
            }

            this.manager.loginFail("登录失败", ResultCode.LOGIN_ERROR_2, this.listenerInfo);
        } else {
            this.manager.loginFail("登录失败", ResultCode.LOGIN_ERROR_1, this.listenerInfo);
        }

    }
}
