/*
 * Receives U8 SDK callbacks and turns them into calls to ReceiveSDKMessage on Unity's
 * "EntryObject": "init_success", a login string with its fields joined by '$', and
 * "logout_success". It also shows toasts for some result codes. The constructor starts a dedicated
 * looper thread whose handler stores the "result" string of each message it handles. The activity
 * ends that thread through quit() when it is destroyed.
 */
package com.jaldabex.mygs;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.LoginResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.unity3d.player.UnityPlayer;

public class WanSDKListener implements IU8SDKListener {
	/**
	 * Used as the context for the toasts in onResult.
	 */
	private Bt51wanActivity context;
	private HandlerThread handlerThread;
	private String loginResultStr;
	private Handler wanloginHandler;

	public WanSDKListener(Bt51wanActivity context){
		handlerThread = new HandlerThread ("loginThread");
		this.context = context;
		// The thread must be started before getLooper(), which returns null for a thread that has
		// not started.
		handlerThread.start();
		
		this.wanloginHandler= new Handler (handlerThread.getLooper ()){
			@Override
			public void handleMessage (Message msg){
				Bundle data = msg.getData ();
				loginResultStr = data.getString ("result");
				
				Log.i("wanloginHandler",loginResultStr);
				
				U8SDK.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						
					}
				});
			}
		};
	}

	/** Ends the looper thread; the activity calls this when it is destroyed. */
	public void quit() {
		handlerThread.quit();
	}

	public void onAuthResult(boolean bl, int i, String str1, String str2) {

	}

	public void onInitResult(InitResult initResult) {

	}

	public void onLoginResult(LoginResult loginResult) {
		// Builds a string such as "login_success$12$3$abc$u1$x": gameID, channel, sid, uid and
		// expand, in that order.
		String loginresult = "login_success"+"$"+loginResult.getGameID()+"$"+loginResult.getChannel()+"$"+loginResult.getSid()+"$"+loginResult.getUid()+"$"+loginResult.getExpand();
		Log.d("U8SDK", "收到sdk消息:" + loginresult);
		try {
			// An exception from the Unity call is logged and not rethrown.
			UnityPlayer.UnitySendMessage("EntryObject", "ReceiveSDKMessage",loginresult);
		} catch (Exception e) {
			Log.e("U8SDK", "异常:" + e.toString());
		}
	}

	public void onLogout() {
		UnityPlayer.UnitySendMessage("EntryObject", "ReceiveSDKMessage","logout_success");
	}

	public void onPayResult(PayResult payResult) {
		
	}

	/**
	 * Handles the code on the main thread. 1 sends "init_success" to Unity; 0, 2 and 11 show
	 * toasts, and 11 adds msg to its text; 5 only logs; other codes are ignored.
	 */
	public void onResult(final int code, final String msg){
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			
			public void run() {
				switch (code){
				case 11:
					Toast.makeText(context, "支付失败"+msg, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					//初始化成功
					UnityPlayer.UnitySendMessage("EntryObject", "ReceiveSDKMessage","init_success");
					
					break;
				case 2:
					Toast.makeText(context, "SDK初始化失败", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Log.d("U8SDK", "SD登录失败");
					break;
				case 0:
					Toast.makeText(context, "网络连接失败,请检查您的网络连接...", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
		});
		
		
	}

	public void onSwitchAccount(LoginResult loginResult) {
		
	}

	@Override
	public void onSwitchAccount() {
		
	}

}
