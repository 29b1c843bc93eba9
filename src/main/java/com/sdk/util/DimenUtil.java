/*
 * Converts dp to pixels for views built in code; the scale variants clamp the result to the
 * screen.
 */
package com.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes for views built in code: dp to pixels, and boxes scaled to fit the screen.
 */
public class DimenUtil {
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 rounds to nearest: 7 dp at density 1.5 is 10.5 + 0.5 = 11 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, int dp) {
		return dpToPx(context, dp);
	}

	/**
	 * dp to pixels, but never wider than the screen.
	 */
	public static int scaleWidth(Context context, int dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, 400 dp at density 3 is 1200 px; on a screen 1080 px wide this returns 1080.
		return Math.min(dpToPx(context, dp), metrics.widthPixels);
	}

	/**
	 * dp to pixels, but never taller than the screen.
	 */
	public static int scaleHeight(Context context, int dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(dpToPx(context, dp), metrics.heightPixels);
	}
}
