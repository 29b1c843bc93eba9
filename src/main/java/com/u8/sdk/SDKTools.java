/*
 * Provides static helpers: a connectivity check, and the loader that reads sdk_settings.properties
 * from assets for U8SDK to wrap in SDKParams.
 */
package com.u8.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SDKTools {
	public static final String SETTINGS_FILE = "sdk_settings.properties";

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the service returns null, which counts as offline; a network that
		// exists but is not yet connected also gives false.
		return info != null && info.isConnected();
	}

	/**
	 * The settings file under assets; an unreadable file gives no settings.
	 */
	public static Properties getSettings(Context context) {
		// The Properties object is created before the try, so a missing or unreadable asset still
		// yields an empty Properties whose lookups return null.
		Properties settings = new Properties();
		try {
			InputStream in = context.getAssets().open(SETTINGS_FILE);
			// Reading through a UTF-8 Reader lets non-ASCII values come through unescaped;
			// Properties.load on a bare InputStream would read ISO-8859-1.
			settings.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settings;
	}
}
