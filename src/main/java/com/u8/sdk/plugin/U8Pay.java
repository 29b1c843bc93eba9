/*
 * Provides a process-wide singleton that holds the pay plugin supplied by U8SDK.init and forwards
 * pay calls to it; a call made before init is ignored without error.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

/**
 * 支付插件: the game's pay call, handed to the channel's pay plugin once U8SDK has made it.
 */
public class U8Pay {
	private static U8Pay instance;

	private IPay payPlugin;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init(IPay payPlugin) {
		this.payPlugin = payPlugin;
	}

	public void pay(PayParams data) {
		if (payPlugin != null) {
			payPlugin.pay(data);
		}
	}
}
