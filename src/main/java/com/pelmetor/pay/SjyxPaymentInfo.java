/*
 * Carries one payment request's values as plain fields that are set one at a time with no checks,
 * so each field stays null or 0 until its setter runs. Only some fields can be read back here:
 * appKey, agent, level, gameuid, extraInfo, uid, multiple, gameMoney and productId have setters
 * but no getters in this class.
 */
package com.pelmetor.pay;

/**
 * What the game hands to Sjyx.payment; amount is in yuan.
 */
public class SjyxPaymentInfo {

	private int appId;
	private String appKey;
	private String agent;
	private String serverId;
	private String rolename;
	private String level;
	private String roleid;
	private String gameuid;
	private String productname;
	/**
	 * Kept as text, so nothing here parses or range-checks it, and a value such as "abc" is stored
	 * as given.
	 */
	private String amount;
	private String billNo;
	private String extraInfo;
	private String uid;
	/**
	 * Stays 0 when setMultiple is never called, as appId does.
	 */
	private int multiple;
	private String gameMoney;
	private String productId;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setGameuid(String gameuid) {
		this.gameuid = gameuid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}

	public void setGameMoney(String gameMoney) {
		this.gameMoney = gameMoney;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
