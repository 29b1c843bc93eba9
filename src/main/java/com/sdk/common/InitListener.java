/*
 * Success gets init's message; fail gets the failure text from the handler.
 */
package com.sdk.common;

/**
 * Told how the SDK's initialisation (SdkInit on the server) ended.
 */
public interface InitListener {
	public void Success(String msg);

	public void fail(String msg);
}
