/*
 * Relays the payment-config reply to PayManager's handler: what 6 with the PayConfig on success,
 * what 7 with the server message on failure, and an empty string on a transport error.
 */
package com.sdk.flow;

import com.sdk.common.Logger;
import com.sdk.http.ResultCallback;
import com.sdk.model.PayConfig;

/**
 * 支付回调
 */

class PayConfigCallback implements ResultCallback {
	final PayManager payManager;

	PayConfigCallback(PayManager payManager) {
		this.payManager = payManager;
	}

	@Override
	public void onError(int errorCode) {
		PayManager.sendMessage(7, "",payManager.handler);
	}

	@Override
	public void onSuccess(Object result) {
		PayConfig msg = (PayConfig) result;
		if (msg.isResult()) {
			Logger.d("+++++++++", msg.isResult() + "");

			PayManager.sendMessage(6, result   , payManager.handler);

		} else {
			PayManager.sendMessage(7, msg.getMsg() + "", payManager.handler);
		}
	}

}
