/*
 * Provides a process-wide singleton that ties application startup, the channel's plugins and the
 * game's listener together. The application first calls onAppAttachBaseContext, which creates the
 * MYnormalApplication listener, then onAppCreate, which loads the settings. Later the game
 * activity calls init to hand MYnormalUser and MYnormalPay to U8User and U8Pay. Lifecycle calls
 * reach the activity callback, and results reach the game's listener, only after their setters
 * have run; until then they are dropped.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

/**
 * The U8 layer's centre: reads the settings, makes the channel's plugins, and hands lifecycle
 * calls to the channel's callbacks and results to the game's listener.
 */
public class U8SDK {
	/**
	 * Created lazily on the first getInstance call, so the application and the activity share the
	 * same object.
	 */
	private static U8SDK instance;

	private SDKParams sdkParams;
	private IU8SDKListener listener;
	private IActivityCallback activityCallback;
	private IApplicationListener applicationListener;
	/**
	 * Bound to the main looper at construction, so runOnMainThread can post work from any thread.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		// This is the only place applicationListener is assigned, so onAppCreate and
		// onAppConfigurationChanged need this call to have run first; Android attaches the base
		// context before Application.onCreate, which keeps that order.
		applicationListener = new MYnormalApplication();
		applicationListener.onProxyAttachBaseContext(base);
	}

	/**
	 * The settings are read when the application starts, so that the channel's name and the app
	 * id are known before init.
	 */
	public void onAppCreate(Application application) {
		// sdkParams stays null until this line runs, so getAppID, getCurrChannelName and
		// getSDKParams all need onAppCreate to have run first.
		sdkParams = new SDKParams(SDKTools.getSettings(application));
		applicationListener.onProxyCreate();
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		applicationListener.onProxyConfigurationChanged(newConfig);
	}

	/**
	 * Makes the channel's plugins; the user plugin starts the channel SDK with the settings.
	 */
	public void init(Activity context) {
		// Each call replaces any plugins set earlier, so running init again installs new plugins
		// bound to the given activity.
		U8User.getInstance().init(new MYnormalUser(context));
		U8Pay.getInstance().init(new MYnormalPay(context));
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getAppID() {
		// Returns null if the settings have no appID or the asset could not be read.
		return sdkParams.getString("appID");
	}

	public String getCurrChannelName() {
		return sdkParams.getString("channel");
	}

	/**
	 * Replaces any earlier listener; passing null turns result delivery off.
	 */
	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	/**
	 * The listener is called on the caller's thread; nothing here switches to the main thread.
	 */
	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(LoginResult result) {
		if (listener != null) {
			listener.onLoginResult(result);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// On the main thread the runnable runs at once, before this method returns; from any other
		// thread it is queued and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainThreadHandler.post(runnable);
		}
	}

	public void onCreate() {
		if (activityCallback != null) {
			activityCallback.onCreate();
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
