/*
 * Performs one blocking HTTP exchange and parses the reply body as a JSON object; Sjyx calls it
 * from its own threads.
 */
package com.dordavex.rh.utils;

import com.dordavex.rh.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The core's one request helper: JSON in, JSON out.
 */
public class HttpUtil {

    /**
     * Sends the params with the method that ApiConfig.POST_METHODS gives the url; null when the
     * request fails, which is logged.
     */
    public static JSONObject request(String url, HashMap<String, Object> params) {
        HttpURLConnection conn = null;
        try {
            // A url missing from POST_METHODS is sent without a body, so HttpURLConnection's
            // default GET is used and the params are not sent.
            String method = ApiConfig.POST_METHODS.get(url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading; a timeout ends in the catch, and
            // the result is null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (method != null) {
                conn.setRequestMethod(method.toUpperCase());
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                // The params go out as one JSON object encoded in UTF-8.
                out.write(new JSONObject(params).toString().getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws here for a status of 400 or above, which also gives null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            String reply = bytes.toString("UTF-8");
            LogUtil.log(url + " -> " + reply);
            // A body that is not a JSON object, such as an array or an empty reply, throws
            // JSONException and gives null.
            return new JSONObject(reply);
        } catch (Exception e) {
            LogUtil.log(url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the ones that return null.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
