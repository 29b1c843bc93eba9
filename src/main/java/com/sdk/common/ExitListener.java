/*
 * Implemented by the game; MSDK.exit calls one method as its dialog closes.
 */
package com.sdk.common;

/**
 * Told which button of the exit dialog was chosen: exit, or continue (fail).
 */
public interface ExitListener {
	public void ExitSuccess(String msg);

	public void fail(String msg);
}
