/*
 * Runs a background timer that polls FloatView's volatile state and enabled flags and posts
 * messages to its handler. After the button has sat idle for about three seconds with the menu
 * closed, it sends message 1 so FloatHandler docks it.
 */
package com.sdk.ui;

import android.os.Message;

class FloatThread extends Thread {
	final FloatView floatView;
	FloatThread(FloatView instance) {
		this.floatView = instance;
	}
	@Override
	public void run() {
		long time = System.currentTimeMillis();
		while (true) {
			if (floatView.menuPopup == null || floatView.menuPopup.isShowing() || !floatView.enabled) {
				continue;
			} else {
				if ((floatView.state == 0)&&floatView.enabled) {
					time = System.currentTimeMillis();
					// This 2 s wait ends early if a tap clears enabled or the menu opens.
					while ((System.currentTimeMillis() - time < 2000)
							&& floatView.enabled && !floatView.menuPopup.isShowing() && floatView.enabled)
						;
					if (floatView.enabled && !floatView.menuPopup.isShowing()) {
						Message msg = new Message();
						msg.what = 0;
						floatView.handler.sendMessage(msg);
					}
				}
				time = System.currentTimeMillis();
				while ((System.currentTimeMillis() - time < 1000)
						&& floatView.enabled)
					;
				if (floatView.enabled && !floatView.menuPopup.isShowing()) {
					Message msg = new Message();
					msg.what = 1;
					floatView.state = 1;
					floatView.handler.sendMessage(msg);
				}
				// Setting enabled here re-arms the timer, so the countdown restarts after a tap
				// has cut a wait short.
				floatView.enabled = true;
			}
		}
	}
}
