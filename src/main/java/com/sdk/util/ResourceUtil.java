package com.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The same images and backgrounds as DrawableFactory, under the names the floating ball, payment
 * and exit screens use.
 */
public class ResourceUtil {
	private static ResourceUtil instance;

	public static ResourceUtil getInstance() {
		if (instance == null) {
			instance = new ResourceUtil();
		}
		return instance;
	}

	public Drawable getDrawable(Context context, String name) {
		return DrawableFactory.getInstance().getDrawable(context, name);
	}

	public static Drawable createBackground(int normalColor, int pressedColor, int radius,
			int strokeWidth) {
		return DrawableFactory.createButtonBackground(normalColor, pressedColor, radius, strokeWidth);
	}
}
