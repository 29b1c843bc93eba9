/*
 * Handles taps on the floating button: it restores the full image, resets FloatThread's idle
 * countdown and opens the menu only in mode "10001".
 */
package com.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sdk.util.DrawableFactory;

class FloatClickListener implements View.OnClickListener {
	final FloatView floatView;
	final Context context;
	FloatClickListener(FloatView instance,Context context) {
		this.floatView = instance;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		Log.v("xxx", "-----" + floatView.mode);
		if(floatView!=null){
			floatView.setImageDrawable(DrawableFactory.getInstance().getDrawable(context,"img_float"));
			floatView.state = 0;
			floatView.enabled = false;
			// After FloatHandler docks the button and sets "10002", the first tap only switches
			// the mode back, so a second tap opens the menu.
			if(floatView.mode.equals("10001")){
				Log.v("xxx", "22-----" + floatView.mode);
				floatView.showMenu(v,(Activity)context);
				Log.e("00000", "应该已经换了才对");
			}
			else floatView.mode = "10001";
		}
	}
}
