/*
 * Provides a process-wide singleton that holds the channel's user plugin set by U8SDK.init and
 * forwards the game's user calls to it; before init each call does nothing. Separately, it keeps a
 * map of the calls the channel supports, filled through setSupport and read through isSupport.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户插件: the game's user calls, handed to the channel's user plugin once U8SDK has made it.
 */
public class U8User {
	private static U8User instance;

	private U8UserAdapter userPlugin;
	/**
	 * Keyed by call name, such as "exit"; a later setSupport for the same name overwrites the
	 * earlier value.
	 */
	private Map<String, Boolean> supports = new HashMap<String, Boolean>();

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init(U8UserAdapter userPlugin) {
		this.userPlugin = userPlugin;
	}

	/**
	 * A call the channel has not declared is unsupported.
	 */
	public boolean isSupport(String method) {
		// Boolean.TRUE.equals is false both for an absent key (null) and for a stored false, so
		// isSupport("exit") stays false until setSupport("exit", true) runs.
		return Boolean.TRUE.equals(supports.get(method));
	}

	public void setSupport(String method, boolean support) {
		supports.put(method, support);
	}

	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}

	public void showAccountCenter() {
		if (userPlugin != null) {
			userPlugin.showAccountCenter();
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(extraData);
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}
}
