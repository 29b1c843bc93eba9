/*
 * A separate singleton that only sends the logout request. It builds the same common fields as
 * ApiRequester.loginOut (app id, agent, device type, device id, SDK and package versions,
 * millisecond request id, plus the session id and token from SdkConfig) and posts them to the same
 * Loginout URL. It keeps its own DeviceInfo, created from the first Context it receives.
 */
package com.sdk.flow;

import android.content.Context;

import com.sdk.http.HttpTask;
import com.sdk.http.ResultCallback;
import com.sdk.request.RequestDispatcher;
import com.sdk.request.SdkConfig;
import com.sdk.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public  class LogoutManager {
	 private static LogoutManager instance;

     /**
      * The constructor is private, so getInstance is the only way to obtain the shared instance.
      */
     private LogoutManager() {}

     public static LogoutManager getInstance() {
         if (instance == null) {
             instance = new LogoutManager();
         }
         return instance;
     }
     public static String tag = "";
     private static int deviceType = 1;
     DeviceInfo deviceInfo;
    

     /**
      * If SdkConfig's session fields are null, they are sent as the text "null".
      */
     public HttpTask loginOut(Context context,int appId,String appKey,String agent, ResultCallback resultCallback) {
         if (deviceInfo == null) {
             deviceInfo = new DeviceInfo(context);
         }
         Map<String, String> param = new HashMap<String, String>();
         param.put("appid", appId + "");
         param.put("", agent + "");
         param.put("device", deviceType + "");
         param.put("udid", deviceInfo.getUdid() + "");
         param.put("sdkversion", "1.0");
         param.put("pkversion", deviceInfo.getPkVersion() + "");/*pk包版本*/
         param.put("requestid", System.currentTimeMillis() + "");
         param.put("sessid", SdkConfig.sessionId + "");
         param.put("token", SdkConfig.token + "");
        
         return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Member/Loginout", resultCallback, param, appKey);
     }
}
