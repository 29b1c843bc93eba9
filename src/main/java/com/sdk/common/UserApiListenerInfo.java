/*
 * Optional; MSDK.onLogout calls it only when one was set.
 */
package com.sdk.common;

/**
 * Receives the end of the user's session (logout from the floating ball's menu).
 */
public class UserApiListenerInfo {
	public void onLogout(Object eventResult) {
	}
}
