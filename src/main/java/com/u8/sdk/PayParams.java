/*
 * Holds one purchase's details as the game sets them; U8Pay.pay passes the object unchanged to the
 * channel's IPay, and nothing here checks or converts a value. Unset strings stay null and unset
 * numbers stay 0. Some fields, such as productDesc, ratio and vip, have only setters.
 */
package com.u8.sdk;

/**
 * 支付参数
 */
public class PayParams {
	private String orderID;
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * No unit or range is enforced; the int is stored exactly as given.
	 */
	private int price;
	private int ratio;
	private int buyNum;
	private int coinNum;
	/**
	 * A String here, while UserExtraData keeps serverID as an int, so code moving values between
	 * the two must convert.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * An int here, while UserExtraData keeps roleLevel as a String.
	 */
	private int roleLevel;
	private String payNotifyUrl;
	private String vip;
	private String extension;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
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

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
