/*
 * Fixed once built in MSDK.onLogin: result is "true" or "false" from the answer, and sessid is the
 * session id that init stored, not a login field.
 */
package com.sdk.model;

/**
 * What the game's login listener receives after a login.
 */
public class LoginMessageinfo {
	/**
	 * A string, unlike Msg's boolean.
	 */
	private String result;
	private String msg;
	private String gametoken;
	private String time;
	private String uid;
	private String sessid;

	public LoginMessageinfo(String result, String msg, String gametoken, String time, String uid,
			String sessid) {
		this.result = result;
		this.msg = msg;
		this.gametoken = gametoken;
		this.time = time;
		this.uid = uid;
		this.sessid = sessid;
	}

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getGametoken() {
		return gametoken;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public String getSessid() {
		return sessid;
	}
}
