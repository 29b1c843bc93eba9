/*
 * Gives the channel's user plugin empty default methods, so a subclass overrides only the calls
 * its channel offers; U8User invokes these after init. Whether a call is offered is recorded
 * separately through U8User.setSupport.
 */
package com.u8.sdk;

/**
 * Base of the channel's user plugin: each call does nothing unless the channel overrides it.
 */
public class U8UserAdapter {
	public void login() {
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void showAccountCenter() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}

	public void exit() {
	}
}
