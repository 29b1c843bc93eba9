/*
 * Bridges the proxy application hooks to the MApplication base: onProxyCreate runs the base
 * onCreate, while the attach and configuration hooks do nothing.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.sdk.common.MApplication;

public class MYnormalApplication extends MApplication implements
IApplicationListener {
	@Override
	public void onProxyCreate() {
		super.onCreate();
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		
	}




}
