/*
 * Routes taps on the floating menu's icons by view id, and each branch dismisses the popup first.
 * Ids 10000 and 10001 open MUserinfoActivity with the user-info URL or the page URL, and 10003
 * starts the logout request.
 */
package com.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.sdk.activity.MUserinfoActivity;
import com.sdk.request.SdkConfig;

class MenuClickListener implements View.OnClickListener {
	final FloatView floatView;
	MenuClickListener(FloatView instance) {
		this.floatView = instance;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (10000 == id) {
			floatView.menuPopup.dismiss();
			Intent intent = new Intent();
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", SdkConfig.userInfoUrl);
			intent.setClass(
					floatView.getContext()
							.getApplicationContext(),
					MUserinfoActivity.class);

			floatView.getContext()
					.getApplicationContext().startActivity(intent);
		}

		else if (10001 == id) {
			floatView.menuPopup.dismiss();
			floatView.openPage(SdkConfig.pageUrl, floatView
					.getContext().getApplicationContext(),
					MUserinfoActivity.class);
		}
		
		else if (10003 == id) {
			floatView.menuPopup.dismiss();
			// requestLogout sends a loginOut request through LogoutManager.
			floatView.requestLogout(floatView
					.getContext().getApplicationContext());
		}
		
	}
}
