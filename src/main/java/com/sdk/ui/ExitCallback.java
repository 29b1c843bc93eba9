/*
 * Receives whichever ExitDialog button was clicked; its id tells exit from continue.
 */
package com.sdk.ui;

import android.view.View;

public interface ExitCallback {
	public void onClick(View v);
}
