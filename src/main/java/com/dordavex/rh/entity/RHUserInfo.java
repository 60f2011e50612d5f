/*
 * Carries the channel's login answer. uid, userName, token and timestamp are the fields
 * LoginManager posts to the platform, while message and result have setters only. SJ_uid is the
 * platform uid, which Sjyx.payment sends as the order's uid.
 */
package com.dordavex.rh.entity;

/**
 * The channel's login answer, and the platform uid (SJ_uid) once the server has taken it.
 */
public class RHUserInfo {

    private String message;
    private boolean result;
    private String token;
    private String uid;
    private String userName;
    private String timestamp;
    /**
     * Read by Sjyx.payment whenever this object is the login manager's current user info.
     */
    private String SJ_uid;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSJ_uid() {
        return SJ_uid;
    }

    public void setSJ_uid(String SJ_uid) {
        this.SJ_uid = SJ_uid;
    }
}
