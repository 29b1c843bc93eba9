/*
 * Holds the game's order with plain getters and setters and no checks. MSDK.payment stores it, and
 * MPaymentActivity reads it in onCreate, shows it in PaymentView and hands its fields to
 * PayManager.setParams each time an order is set up.
 */
package com.sdk.model;

/**
 * 支付信息: the order that the payment screen shows and places.
 */
public class PaymentInfo {
	/**
	 * The order carries its own app id, key and agent, and setParams sends these rather than the
	 * values in SdkConfig.
	 */
	private int appid;
	private String appKey;
	private String agent;
	/**
	 * Kept as the string the game gives; nothing here parses it.
	 */
	private String amount;
	/**
	 * The game's bill number, sent with the order.
	 */
	private String billno;
	private String extrainfo;
	private String gamename;
	private String istest;
	/**
	 * The role fields go with the order to setParams.
	 */
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String serverid;
	private String servername;
	/**
	 * Product id and name go to setParams too.
	 */
	private String productId;
	private String productName;
	/**
	 * Passed to setParams with the order.
	 */
	private String uid;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
