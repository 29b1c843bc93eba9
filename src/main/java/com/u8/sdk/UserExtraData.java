/*
 * Carries the role snapshot the game submits through U8User.submitExtraData, tagged with one of
 * the TYPE_ constants as dataType; nothing checks that dataType is one of them. toJsonString turns
 * the snapshot into a JSON object with the same seven keys.
 */
package com.u8.sdk;

import org.json.JSONObject;

/**
 * 游戏角色数据, submitted on the events below.
 */
public class UserExtraData {
	public static final int TYPE_SELECT_SERVER = 1;	// 选择服务器
	public static final int TYPE_CREATE_ROLE = 2;	// 创建角色
	public static final int TYPE_ENTER_GAME = 3;	// 进入游戏
	public static final int TYPE_LEVEL_UP = 4;		// 角色升级
	public static final int TYPE_EXIT_GAME = 5;		// 退出游戏

	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Kept as a String, unlike the int roleLevel in PayParams.
	 */
	private String roleLevel;
	/**
	 * An int here, unlike the String serverId in PayParams.
	 */
	private int serverID;
	private String serverName;
	private int moneyNum;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	/**
	 * Returns "" if building the JSON throws.
	 */
	public String toJsonString() {
		// JSONObject.put with a null value removes the key instead of storing null, so unset
		// strings are left out. For example, dataType 3 and roleID "r9" with everything else unset
		// gives dataType 3, roleID "r9", serverID 0 and moneyNum 0, and no other keys.
		try {
			JSONObject json = new JSONObject();
			json.put("dataType", dataType);
			json.put("roleID", roleID);
			json.put("roleName", roleName);
			json.put("roleLevel", roleLevel);
			json.put("serverID", serverID);
			json.put("serverName", serverName);
			json.put("moneyNum", moneyNum);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
