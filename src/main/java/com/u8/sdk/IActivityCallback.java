/*
 * Lists the activity lifecycle calls a channel adapter receives; U8SDK forwards each call through
 * its matching method only after setActivityCallback has supplied an implementation.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * The game activity's lifecycle, as U8SDK hands it on to the channel adapter.
 */
public interface IActivityCallback {
	public void onCreate();

	public void onStart();

	public void onPause();

	public void onResume();

	public void onNewIntent(Intent intent);

	public void onStop();

	public void onDestroy();

	public void onRestart();

	public void onBackPressed();

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
