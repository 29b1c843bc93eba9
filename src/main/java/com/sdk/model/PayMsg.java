/*
 * MPaymentActivity opens payUrl in MUserinfoActivity and hands the whole object to the pay
 * listener.
 */
package com.sdk.model;

/**
 * CenterToPay's answer: the order's bill number and the page that pays it.
 */
public class PayMsg extends Msg {
	private String payUrl;
	private String billno;

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}
}
