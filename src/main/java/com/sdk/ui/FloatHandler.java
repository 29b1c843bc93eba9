/*
 * Carries out the docking step that FloatThread requests with message 1, on the thread that
 * created FloatView. It picks left- or right-edge images for the button and for the menu
 * background, then marks mode "10002".
 */
package com.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.sdk.util.DrawableFactory;

class FloatHandler extends Handler {
	final FloatView floatView;
	FloatHandler(FloatView instance) {
		this.floatView = instance;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.what == 1) {
				int[] location = new int[2];
				floatView.getLocationOnScreen(location);
				// A screen x below 50 counts as the left edge; snapToEdge leaves x at 0 or at the
				// screen width, so 0 picks the left images and 1080 picks the right ones.
				if (location[0] < 50) {
					floatView.setImageDrawable(DrawableFactory.getInstance().getDrawable(
							floatView.getContext()
									.getApplicationContext(),
							"img_float_left"));
					floatView.rootLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(
							floatView.getContext()
									.getApplicationContext(),
							"img_float_leftb"));
				} else {
					floatView.setImageDrawable(DrawableFactory.getInstance().getDrawable(
							floatView.getContext()
									.getApplicationContext(),
							"img_float_right"));
					floatView.rootLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(
							floatView.getContext()
									.getApplicationContext(),
							"img_float_rightb"));
				}
				// FloatClickListener reads this value so the next tap only undoes the docked look.
				floatView.mode = "10002";

			} else
				floatView.setImageDrawable(DrawableFactory.getInstance().getDrawable(
						floatView.getContext()
								.getApplicationContext(),
						"img_float"));
			break;
		}
	}
	
}
