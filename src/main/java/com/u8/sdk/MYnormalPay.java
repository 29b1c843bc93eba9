/*
 * Payment entry that hands each pay request to the MYnormalSDK singleton, posted onto the UI
 * thread of the activity given at construction.
 */
package com.u8.sdk;

import android.app.Activity;

/**
 * 支付接口
 */
public class MYnormalPay implements IPay{
	private Activity context;
	
	public MYnormalPay(Activity context) {
		this.context = context;
	}
	
	@Override
	public void pay(final PayParams data) {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MYnormalSDK.getInstance().pay(context, data);
			}
		});
		
	}



}
