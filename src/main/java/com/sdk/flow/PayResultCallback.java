/*
 * Reports the order submission to PayManager's handler. A failure or transport error sends what 9.
 * Success sends what 8 when PayManager.payFlag is empty and what 18 otherwise, carrying the
 * PayMsg.
 */
package com.sdk.flow;

import com.sdk.http.ResultCallback;
import com.sdk.model.PayMsg;

class PayResultCallback implements ResultCallback {

	final PayManager payManager;

	PayResultCallback(PayManager payManager) {
		this.payManager = payManager;
	}

	@Override
	public void onError(int errorCode) {
		PayManager.sendMessage(9, "", payManager.handler);
	}

	
	@Override
	public void onSuccess(Object result) {

		// payFlag is dereferenced here, so a null flag from setParams would throw.
		if (payManager.payFlag.equals("")) {
			PayMsg msg = (PayMsg) result;
			if (msg.getResult()) {
				PayManager.sendMessage(8, result, payManager.handler);
			} else {
				PayManager.sendMessage(9, msg.getMsg() + "", payManager.handler);
			}

		} else {
			PayMsg msg = (PayMsg) result;
			if (msg.getResult()) {
				PayManager.sendMessage(18, result, payManager.handler);
			} else {
				PayManager.sendMessage(9, msg.getMsg() + "", payManager.handler);
			}
		}
	}
}
