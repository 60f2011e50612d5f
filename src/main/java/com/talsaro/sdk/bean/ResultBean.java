/*
 * Parses JSON response strings into public fields, one parser per response kind. Each parser fills
 * code from "status" and copies one nested object into its own field. No method clears the fields,
 * so after several parses they can hold values from different responses. The data field is written
 * by both parserXiaoQiPaySign and parserRoleTimeInfo.
 */
package com.talsaro.sdk.bean;

import com.talsaro.sdk.utils.SyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBean {
	public int code;
	public String msg;
	public JSONObject loginJson;
	public JSONObject paymentJson;
	public JSONObject data;

	public void parserXiaoQiLoginExtraInfo(String loginjsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(loginjsonStr);
			code = jsonObject.isNull("status") ? 0 : jsonObject.getInt("status");
			msg = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");
			// The empty object assigned first is what stays if getJSONObject then throws on a
			// missing or non-object "result". For {"status":1,"msg":"ok"}, code becomes 1, msg
			// "ok" and loginJson an empty object, and the exception is only printed.
			loginJson = new JSONObject();
			loginJson = jsonObject.getJSONObject("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void parserXiaoQiPaySign(String paySignStr) {
		try {
			JSONObject jsonObject = new JSONObject(paySignStr);
			code = jsonObject.isNull("status") ? 0 : jsonObject.getInt("status");
			msg = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");
			data = new JSONObject();
			data = jsonObject.getJSONObject("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void parserPaymentExtraInfo(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			code = jsonObject.isNull("status") ? 0 : jsonObject.getInt("status");
			msg = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");
			paymentJson = new JSONObject();
			paymentJson = jsonObject.getJSONObject("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void parserRoleTimeInfo(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Unlike the other parsers, a missing status gives -1 rather than 0, msg is left
			// untouched, and the object is read from "data" instead of "result".
			code = jsonObject.isNull("status") ? -1 : jsonObject.getInt("status");
			data = new JSONObject();
			data = jsonObject.getJSONObject("data");
			SyLogUtil.i(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "ResultBean [code=" + code + ", msg=" + msg + ", loginJson=" + loginJson + ", paymentJson="
				+ paymentJson + ", data=" + data + "]";
	}
}
