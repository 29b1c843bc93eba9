/*
 * Gives the SDK's drawables: images found by name in the host app's resources, and shapes built in
 * code for borders and buttons. A single instance is made on first use.
 */
package com.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The SDK's images, looked up by name among the app's drawables, and the backgrounds it draws.
 */
public class DrawableFactory {
	private static DrawableFactory instance;

	public static DrawableFactory getInstance() {
		if (instance == null) {
			instance = new DrawableFactory();
		}
		return instance;
	}

	public Drawable getDrawable(Context context, String name) {
		// getIdentifier gives 0 when no drawable has that name, and getDrawable then throws
		// Resources.NotFoundException.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(id);
	}

	/**
	 * A rectangle filled with fillColor inside a one-pixel strokeColor border.
	 */
	public Drawable createDrawable(int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(1, strokeColor);
		return drawable;
	}

	/**
	 * A rounded button background: normalColor, and pressedColor while pressed.
	 */
	public static Drawable createButtonBackground(int normalColor, int pressedColor, int radius,
			int strokeWidth) {
		StateListDrawable states = new StateListDrawable();
		// The pressed state comes first because a StateListDrawable uses the first state that
		// matches, and the empty set that follows matches every state.
		states.addState(new int[] { android.R.attr.state_pressed },
				roundRect(pressedColor, radius, strokeWidth));
		states.addState(new int[0], roundRect(normalColor, radius, strokeWidth));
		return states;
	}

	private static Drawable roundRect(int color, int radius, int strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		// The stroke is in the fill colour, so it shows no separate border colour.
		drawable.setStroke(strokeWidth, color);
		return drawable;
	}
}
