package com.dordavex.rh.adapter;

import java.util.HashMap;

import org.json.JSONObject;

public interface IHelperAdapter {

    /**
     * true when the channel takes the login reply itself.
     */
    boolean loginResult(int code, String message, JSONObject data);

    HashMap<String, Object> getInitMap(HashMap<String, Object> maps);

    HashMap<String, Object> getLoginMap(HashMap<String, Object> maps);

    HashMap<String, Object> getPayMap(HashMap<String, Object> maps);
}
