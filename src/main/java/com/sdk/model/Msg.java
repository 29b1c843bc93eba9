/*
 * Base of every parsed answer; the callbacks take result true as success and otherwise show msg as
 * the reason.
 */
package com.sdk.model;

/**
 * A server answer: whether it succeeded, and its message.
 */
public class Msg {
	private boolean result;
	private String msg;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
