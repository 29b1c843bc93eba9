/*
 * Parsed answer to login and registration; MLoginActivity saves the account from it and
 * MSDK.onLogin passes it on.
 */
package com.sdk.model;

/**
 * The answer to Login and Register. msgname and msgpwd are the account the server registered.
 */
public class LoginMessage extends Msg {
	/**
	 * gametoken, time and uid are handed unchanged to the game in LoginMessageinfo.
	 */
	private String gametoken;
	private String time;
	private String uid;
	/**
	 * MSDK.onLogin copies userurl to SdkConfig.userInfoUrl and orderurl to SdkConfig.pageUrl.
	 */
	private String userurl;
	private String orderurl;
	/**
	 * When empty, as on a plain login, MLoginActivity saves the typed account and password
	 * instead.
	 */
	private String msgname;
	private String msgpwd;

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getOrderurl() {
		return orderurl;
	}

	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}

	public String getMsgname() {
		return msgname;
	}

	public void setMsgname(String msgname) {
		this.msgname = msgname;
	}

	public String getMsgpwd() {
		return msgpwd;
	}

	public void setMsgpwd(String msgpwd) {
		this.msgpwd = msgpwd;
	}
}
