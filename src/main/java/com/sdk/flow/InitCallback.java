/*
 * Turns the init reply into a Handler message: what 11 with the Msg when the server reports
 * success, otherwise what 20 with the server's message, or an empty string for a null reply or a
 * transport error.
 */
package com.sdk.flow;

import android.os.Handler;

import com.sdk.http.ResultCallback;
import com.sdk.model.Msg;

final class InitCallback implements ResultCallback {
	final Handler handler;

	InitCallback(Handler handler) { this.handler = handler; }

	@Override
	public void onError(int errorCode) {
		SdkLauncher.sendMessage(20, "", this.handler);
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			Msg msg = (Msg) result;
			if (msg.getResult()) {
				SdkLauncher.sendMessage(11,result , this.handler);
			} else {
				SdkLauncher.sendMessage(20,msg.getMsg(), this.handler);
			}
		} else {
			SdkLauncher.sendMessage(20,"", this.handler);
		}

	}
}
