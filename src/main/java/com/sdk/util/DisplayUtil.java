package com.sdk.util;

import android.content.Context;

/**
 * The same sizes as DimenUtil, under the names the payment and exit screens use.
 */
public class DisplayUtil {
	public static int dp(Context context, int dp) {
		return DimenUtil.dpToPx(context, dp);
	}

	public static int dpWidth(Context context, int dp) {
		return DimenUtil.scaleWidth(context, dp);
	}
}
