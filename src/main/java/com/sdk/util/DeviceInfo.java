/*
 * Reads device identifiers and display details for requests, each as a string. Values that need a
 * permission or a system service go through read, which turns both null and any exception into "",
 * so callers always get a string.
 */
package com.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device values that requests send. A value the platform refuses (no permission, no such
 * service) is "".
 */
public class DeviceInfo {
	private Context context;

	public DeviceInfo(Context context) {
		// The application context, so this object holds no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Lets the lambdas throw checked exceptions, such as getPackageInfo's, into read.
	 */
	private interface Value {
		String get() throws Exception;
	}

	private static String read(Value value) {
		try {
			String result = value.get();
			return result == null ? "" : result;
		} catch (Exception e) {
			return "";
		}
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUdid() {
		return read(() -> Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
	}

	public String getImei() {
		return read(() -> telephony().getDeviceId());
	}

	public String getImsi() {
		return read(() -> telephony().getSubscriberId());
	}

	public String getMobile() {
		return read(() -> telephony().getLine1Number());
	}

	public String getSerial() {
		return read(() -> Build.getSerial());
	}

	public String getMac() {
		return read(() -> ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress());
	}

	public String getScreen() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Pixels as width*height, for example 1080*1920; not wrapped in read.
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getSystemInfo() {
		// Maker, model and release joined with spaces and "Android".
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	public String getPkVersion() {
		return read(() -> context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0).versionName);
	}
}
