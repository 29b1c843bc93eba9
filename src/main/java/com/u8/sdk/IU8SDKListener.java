/*
 * Callbacks the game implements; U8SDK forwards results here only after setSDKListener, and drops
 * them otherwise.
 */
package com.u8.sdk;

/**
 * The game's side of the U8 SDK: U8SDK hands every result to it.
 */
public interface IU8SDKListener {
	public void onResult(int code, String msg);

	public void onLoginResult(LoginResult result);

	public void onSwitchAccount();

	public void onLogout();
}
