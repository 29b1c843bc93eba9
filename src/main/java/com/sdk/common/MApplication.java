/*
 * Application subclass holding one shared set of window layout parameters.
 */
package com.sdk.common;

import android.app.Application;
import android.view.WindowManager;

/**
 * The channel SDK's application. It keeps the window parameters of the floating ball.
 */
public class MApplication extends Application {
	private static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	/**
	 * Always the same object, so callers change it in place.
	 */
	public static WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
}
