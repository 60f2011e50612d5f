/*
 * Holds an init response: result flag, code, message, raw JSON data, and the update prompt fields.
 * result, code and message start as false, 0 and "", and the other fields stay null until set.
 */
package com.dordavex.rh.message;

import org.json.JSONObject;

public class InitMessage {
	private boolean result = false;
	private int code = 0;
	private String message = "";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	/**
	 * Stored and returned as the same reference, so changes to the JSON show through.
	 */
	private JSONObject data;

	public JSONObject getData() {
		return data;
	}

	private String ifOpenSelf;

	// 是否显示更新
	private boolean update;
	private String type;
	private String url;
	// 提示信息
	private String info;

	public InitMessage() {
	}

	public void setIfOpenSelf(String ifOpenSelf) {
		this.ifOpenSelf = ifOpenSelf;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIfOpenSelf() {
		return ifOpenSelf;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isUpdate() {
		return update;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getInfo() {
		return info;
	}

	@Override
	public String toString() {
		// code and data are left out of this text.
		return "InitMessage{" + "result=" + result + ", message='" + message
				+ '\'' + ", ifOpenSelf='" + ifOpenSelf + '\'' + ", update="
				+ update + ", type='" + type + '\'' + ", url='" + url + '\''
				+ ", info='" + info + '\'' + '}';
	}
}
