/*
 * Hooks the channel gets from the application; U8SDK calls onProxyAttachBaseContext first, then
 * onProxyCreate, then onProxyConfigurationChanged on every configuration change.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's application hooks, called by U8SDK from U8Application.
 */
public interface IApplicationListener {
	public void onProxyCreate();

	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration newConfig);
}
