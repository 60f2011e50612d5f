/*
 * Runs a login in two steps. login() creates a LoginResultHandler that wraps the game's listener
 * and hands it to the channel's user adapter as its RHLoginListener. The channel's user info then
 * reaches handleChannelLogin, which posts its fields to the platform's login URL and turns the
 * reply's accounts array into maps. The first account goes to handler.goForGame. Failures go
 * through loginFail, which posts to the main looper. Sjyx reads and writes sdkUserInfo, initData
 * and channelParams.
 */
package com.dordavex.rh;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.config.ApiConfig;
import com.dordavex.rh.config.ResultCode;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.utils.HttpUtil;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.LoginMessageInfo;
import com.pelmetor.user.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs a login: the channel's login through the adapter, then the platform's Login_V2 exchange.
 */
public class LoginManager {
    final IAdapter adapter;
    final LoginHelper loginHelper = new LoginHelper();
    /**
     * Set at the start of each platform login; Sjyx.payment reads its SJ_uid and sends an empty
     * uid while this is null.
     */
    public RHUserInfo sdkUserInfo;
    /**
     * Filled by Sjyx.onInitReply only after a successful init reply.
     */
    public JSONObject initData;
    public HashMap<String, Object> channelParams;
    ArrayList<HashMap<String, Object>> loginResults;
    /**
     * Replaced on every login() call, so the newest listener receives the answer.
     */
    LoginResultHandler handler;

    public LoginManager(IAdapter adapter) {
        this.adapter = adapter;
    }

    public void login(Activity activity, LoginInfo loginInfo, ApiListenerInfo listenerInfo) {
        this.handler = new LoginResultHandler(this, listenerInfo, activity, loginInfo);
        this.adapter.getIUserAdapter().login(activity, this.handler);
    }

    /**
     * Runs on the thread that the channel answers on. loginResults stays null when the request
     * fails or the channel takes the reply itself.
     */
    void handleChannelLogin(Activity activity, LoginInfo loginInfo, RHUserInfo userInfo) {
        this.sdkUserInfo = userInfo;
        this.loginResults = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appid", loginInfo.getAppid());
        // Only the first RH id is sent.
        map.put("rhid", this.adapter.getRHID()[0]);
        map.put("uid", userInfo.getUid());
        map.put("username", userInfo.getUserName());
        map.put("token", userInfo.getToken());
        map.put("timestamp", userInfo.getTimestamp());
        // The helper adapter builds the map that is actually sent from this one.
        JSONObject reply = HttpUtil.request(ApiConfig.LOGIN_URL, this.adapter.getIHelperAdapter().getLoginMap(map));
        if (reply == null) {
            // HttpUtil returns null on any failure, and that is reported with LOGIN_ERROR_0.
            loginFail("网络异常", ResultCode.LOGIN_ERROR_0, this.handler.listenerInfo);
            return;
        }
        JSONObject data = reply.optJSONObject("data");
        // Absent code and message reach the adapter as 0 and "", and data may be null here.
        if (this.adapter.getIHelperAdapter().loginResult(reply.optInt("code"), reply.optString("message"), data)) {
            return;
        }
        ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
        // A missing data object or accounts array gives an empty list, so loginResults becomes
        // empty, not null, and goForGame is not called.
        JSONArray accounts = data == null ? null : data.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            HashMap<String, Object> result = new HashMap<String, Object>();
            // Every key is copied as it stands, so nested values stay JSON objects or arrays.
            Iterator<String> keys = account.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, account.opt(key));
            }
            results.add(result);
        }
        this.loginResults = results;
        if (results.size() > 0) {
            this.handler.goForGame(results.get(0));
        }
    }

    /**
     * Reports a failed login to the game on the UI thread, as a LoginMessageInfo whose result is
     * "fail".
     */
    void loginFail(String msg, String code, final ApiListenerInfo listenerInfo) {
        final LoginMessageInfo messageInfo = new LoginMessageInfo();
        messageInfo.setResult("fail");
        // For example, msg "timeout" with code "E1" becomes "timeout(E1)".
        messageInfo.setMessage(msg + "(" + code + ")");
        // Posting to the main looper lets this be called from a request thread while the game's
        // listener still runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listenerInfo.onSuccess(messageInfo);
            }
        });
    }
}
