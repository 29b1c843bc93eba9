/*
 * When its option is clicked, paychar becomes the payChar that MPaymentActivity passes to
 * setParams before placing the order.
 */
package com.sdk.model;

/**
 * One way to pay: its pay channel (paychar) and name.
 */
public class PayData {
	private long overdrawn;
	private String paychar;
	private String payname;

	public void setOverdrawn(long overdrawn) {
		this.overdrawn = overdrawn;
	}

	public String getPaychar() {
		return paychar;
	}

	public void setPaychar(String paychar) {
		this.paychar = paychar;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}
}
