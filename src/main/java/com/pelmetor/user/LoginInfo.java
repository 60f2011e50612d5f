/*
 * Plain holder for the login call's values, with no checks. appid and appkey can be set and read,
 * while agent, server_id and oritation can only be set. A fresh instance holds 0 and nulls, which
 * is how the login test passes it.
 */
package com.pelmetor.user;

/**
 * What the game hands to Sjyx.login.
 */
public class LoginInfo {

	private int appid;
	private String appkey;
	private String agent;
	private String server_id;
	private String oritation;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public void setOritation(String oritation) {
		this.oritation = oritation;
	}
}
