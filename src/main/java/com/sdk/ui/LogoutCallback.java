/*
 * Handles the logout answer; both outcomes and transport errors end in one main-thread runnable.
 */
package com.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.common.MSDK;
import com.sdk.http.ResultCallback;
import com.sdk.model.Msg;

/**
 * Loginout's answer, handled on the main thread: the ball hides and the session ends, or the
 * server's message shows.
 */
class LogoutCallback implements ResultCallback {
	final FloatView floatView;
	final Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	LogoutCallback(FloatView floatView, Context context) {
		this.floatView = floatView;
		this.context = context;
	}

	@Override
	public void onError(int errorCode) {
		// A transport error is handled as an empty answer, which shows NETWORK_ERROR.
		onSuccess(null);
	}

	@Override
	public void onSuccess(final Object result) {
		// The views and the listener are touched only inside this runnable, on the main thread.
		handler.post(new Runnable() {
			public void run() {
				Msg msg = (Msg) result;
				if (msg != null && msg.getResult()) {
					// The ball is hidden before MSDK clears the logged-in flag and tells the game.
					FloatView.hide(context);
					MSDK.onLogout(msg);
				} else {
					DialogClickListener.show(floatView.getContext(),
							msg == null ? MSDK.NETWORK_ERROR : msg.getMsg());
				}
			}
		});
	}
}
