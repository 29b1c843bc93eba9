/*
 * Starts SDK initialisation. If SdkConfig.agent is empty, MSDK.getagent runs first. The init
 * request is then sent with SdkConfig's app id, key and agent, and the returned HttpTask is kept
 * in request. InitCallback posts the outcome to the given Handler.
 */
package com.sdk.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.common.MSDK;
import com.sdk.http.HttpTask;
import com.sdk.request.SdkConfig;

public class SdkLauncher {
	public static HttpTask request;
	
	
	/** 发送消息 */
	public static void sendMessage(int what, Object result, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		msg.sendToTarget();

	}

public static void initSdk(final Context context, final Handler handler) {
	
	// "".equals never throws, so a null agent simply skips getagent.
	if("".equals(SdkConfig.agent)){
	
		   MSDK.getagent(context);
	}
    request = ApiRequester.getInstance().init(context,
    		SdkConfig.appId , SdkConfig.appKey , SdkConfig.agent   , new InitCallback(handler));	
	}
}
