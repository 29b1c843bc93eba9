/*
 * Login success gets a LoginMessageinfo; pay success gets a PayMsg, and closing the pay screen
 * gets onFail("closed").
 */
package com.sdk.common;

/**
 * Receives the end of a login or a payment. Both do nothing unless overridden.
 */
public class ApiListenerInfo {
	public void onSuccess(Object eventResult) {
	}

	public void onFail(Object eventResult) {
	}
}
