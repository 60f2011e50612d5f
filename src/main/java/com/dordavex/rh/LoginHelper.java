/*
 * Registers a logged-in uid with the platform's account service. Channel params are copied, then
 * appid, uid and an MD5 sign over appid + uid + appkey are added; the reply is only logged.
 */
package com.dordavex.rh;

import android.app.Activity;

import com.dordavex.rh.config.ApiConfig;
import com.dordavex.rh.utils.HttpUtil;
import com.dordavex.rh.utils.LogUtil;
import com.pelmetor.crypto.TokenUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * After a login, registers the uid with the platform's account service.
 */
public class LoginHelper {

    /**
     * appid, uid and sign are put after the channel params, so they overwrite same-named keys; a
     * failed request logs null.
     */
    public void onLogin(Activity activity, JSONObject initData, String appid, String appkey,
                        HashMap<String, Object> channelParams, String uid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (channelParams != null) {
            map.putAll(channelParams);
        }
        map.put("appid", appid);
        map.put("uid", uid);
        map.put("sign", TokenUtils.md5Hex(appid + uid + appkey));
        LogUtil.log("RegLogin: " + HttpUtil.request(ApiConfig.REG_LOGIN_URL, map));
    }
}
