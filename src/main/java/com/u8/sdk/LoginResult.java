/*
 * Holds the data of a successful channel login and turns it into a JSON string for the account
 * center. The constructor fills every field, setters can change some of them later, and
 * toJsonString writes all eight string fields under their own names; the isSDKExit flag is never
 * written.
 */
package com.u8.sdk;

import org.json.JSONObject;

/**
 * 登录验证结果类
 */
public class LoginResult {
	
	private String sid;								// 验证token
	private String channel;							// 渠道包类型
	private String expansion;						// 其他扩展	
	private String sdkversion = "";					///***SDK的版本号***
	private String version = "1";					///***游戏源码版本号***
	private String gameID;
	private String uid = "";
	private String expand = "";
	
	private boolean isSDKExit = false;				// 是否SDK自带的退出界面

	
	/**
	 * uid is copied from expansion and expand from gameVersion, so right after construction each
	 * pair is equal; later setExpansion or setVersion calls change only one side of the pair.
	 */
	public LoginResult(String sid, String channel, String expansion, String gameId, String sdkVersion, String gameVersion) {//构造
		this.sid = sid;
		this.channel = channel;
		this.expansion = expansion;
		this.sdkversion = sdkVersion;
		this.version = gameVersion;
		this.gameID = gameId;
		this.uid = expansion;
		this.expand = gameVersion;
	}
	
	public String getChannel() {
		return channel;
	}
	
	public String getExpand() {
		return expand;
	}

	public String getExpansion() {
		return expansion;
	}
	
	public String getGameID() {
		return gameID;
	}
	
	public String getSdkversion() {
		return sdkversion;
	}
	
	public String getSid() {
		return sid;
	}
	
	public String getUid() {
		return uid;
	}

	public String getVersion() {
		return version;
	}

	public boolean isSDKExit() {
		return isSDKExit;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setExpansion(String expansion) {
		this.expansion = expansion;
	}
	
	public void setSDKExit(boolean isSDKExit) {
		this.isSDKExit = isSDKExit;
	}
	
	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}
	
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns an empty string if building the JSON throws; a field holding null is left out,
	 * because org.json drops a key whose put value is null.
	 */
	public String toJsonString() {
		String jsonStr = "";
		try {
			JSONObject json = new JSONObject();
			json.put("sid", sid);
			json.put("channel", channel);
			json.put("expansion", expansion);
			json.put("sdkversion", sdkversion);
			json.put("version", version);
			json.put("gameID", gameID);
			json.put("uid", uid);
			json.put("expand", expand);
			jsonStr = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	
}
