/*
 * Wraps the Properties loaded from the settings asset and reads them by key; U8SDK builds one in
 * onAppCreate.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * The SDK's settings (assets/sdk_settings.properties), read by key.
 */
public class SDKParams {
	private Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}

	/**
	 * The key must be present and hold a decimal integer; surrounding spaces are trimmed, so " 42
	 * " gives 42, while a missing key or "4x" throws.
	 */
	public int getInt(String key) {
		return Integer.parseInt(getString(key).trim());
	}
}
