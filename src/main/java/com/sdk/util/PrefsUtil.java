/*
 * Wraps Android SharedPreferences files that are opened by name in private mode, so every call
 * takes a Context, a file name such as ACCOUNTS, and a key. Reads fall back to false or "" when
 * the key is absent, putString writes through commit, and getKeys returns a sorted copy of the
 * stored keys.
 */
package com.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The SDK's preferences, by file name and key.
 */
public class PrefsUtil {
	/** The accounts that logged in here: account name to password. */
	public static final String ACCOUNTS = "accounts";

	/**
	 * The file is looked up again on every call; nothing is cached here.
	 */
	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String name, String key) {
		return prefs(context, name).getBoolean(key, false);
	}

	public static String getString(Context context, String name, String key) {
		return prefs(context, name).getString(key, "");
	}

	public static void putString(Context context, String name, String key, String value) {
		// commit writes before it returns, so a read made right after sees the value; its success
		// flag is dropped.
		prefs(context, name).edit().putString(key, value).commit();
	}

	/**
	 * The keys saved in the file, in sorted order.
	 */
	public static List<String> getKeys(Context context, String name) {
		// TreeSet orders the keys in natural string order, so stored keys player3 and guest10001
		// come back as [guest10001, player3]; the list returned is a new copy.
		return new ArrayList<String>(new TreeSet<String>(prefs(context, name).getAll().keySet()));
	}
}
