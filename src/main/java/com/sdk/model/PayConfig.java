/*
 * Kept by MPaymentActivity once GetPay succeeds; a click on an option takes the paylist entry at
 * the option's index and orders with its channel.
 */
package com.sdk.model;

import java.util.List;

/**
 * GetPay's answer: the user's balance and the ways to pay.
 */
public class PayConfig extends Msg {
	private long glod;
	private long money;
	private long rate;
	private List<PayData> paylist;

	public boolean isResult() {
		return getResult();
	}

	public void setGlod(long glod) {
		this.glod = glod;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setRate(long rate) {
		this.rate = rate;
	}

	public List<PayData> getPaylist() {
		return paylist;
	}

	public void setPaylist(List<PayData> paylist) {
		this.paylist = paylist;
	}
}
