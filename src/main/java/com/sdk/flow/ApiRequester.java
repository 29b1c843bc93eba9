/*
 * Builds the parameter map for each SDK server endpoint and passes it, with the app key and the
 * caller's ResultCallback, to RequestDispatcher.startRequest, returning the HttpTask it gives
 * back. Every method first creates the shared DeviceInfo if it is missing, then adds the same
 * common fields: app id, agent, device type, device id, SDK and package versions and a millisecond
 * request id. All methods except init also add the session id and token from SdkConfig, then their
 * endpoint's own fields. Nothing waits for the reply; results reach the caller only through the
 * callback.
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

public class ApiRequester {
    /**
     * Created lazily on the first getInstance call and then reused, so every caller shares the
     * same cached DeviceInfo.
     */
    private static ApiRequester instance;

    public static ApiRequester getInstance() {
        if (instance == null) {
            instance = new ApiRequester();
        }
        return instance;
    }
    
    public static String tag = "";
    /**
     * Sent as the "device" field of every request built here.
     */
    private static int deviceType = 1;
    /**
     * Built once, from the Context passed to whichever request method runs first; Contexts passed
     * on later calls are not used to rebuild it.
     */
    DeviceInfo deviceInfo;

    
    /**
     * Unlike the other requests, this sends the full device profile (IMEI, IMSI, MAC, screen,
     * serial, phone number, system info, model) and no session id or token. Each value is
     * concatenated with "" so that a null getter result is sent as the text "null" rather than
     * throwing.
     */
    public HttpTask init(Context context,int appId,String appKey,String agent, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appId + "");
        param.put("", agent +"");
        param.put("device", deviceType + "");
        param.put("udid", "" + deviceInfo.getUdid());
        param.put("imei", "" + deviceInfo.getImei());
        param.put("screen", "" +deviceInfo.getScreen() );
        param.put("serial", "" + deviceInfo.getSerial());
        param.put("mobile", "" + deviceInfo.getMobile());
        param.put("systeminfo", "" + deviceInfo.getSystemInfo());
        // Epoch milliseconds as a decimal string, so two requests built within the same
        // millisecond carry the same id.
        param.put("requestid", System.currentTimeMillis() + "");
        param.put("sysversion", "" + deviceInfo.getSysVersion());
        // Hard-coded here and in every other request of this class and LogoutManager; a version
        // change has to be made in each place.
        param.put("sdkversion", "1.0");
        param.put("pkversion", "" + deviceInfo.getPkVersion()/*pk包版本*/);
        param.put("model", "" + deviceInfo.getModel()/*手机机型*/);
        param.put("imsi", "" + deviceInfo.getImsi());
        param.put("mac", "" + deviceInfo.getMac());
        param.put("idfa", "");
        param.put("", "");
        param.put("iscrack", "1");
        param.put("", "");
     
        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Common/SdkInit", resultCallback, param, appKey);
    }
    
    /**
     * Sends the caller's mobile number and type unchanged, along with the current session id and
     * token. For example, appId 1001 becomes the string "1001".
     */
    public HttpTask requestSms(Context context,int appId,String appKey,String agent,String mobile,String type, ResultCallback resultCallback) {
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
        // Read from the static SdkConfig at the moment of the call, so whatever session and token
        // it holds then are sent. A null value becomes the text "null".
        param.put("sessid", SdkConfig.sessionId + "");
        param.put("token", SdkConfig.token + "");
        param.put("mobile", mobile + "");
        param.put("type", type + "");
       
        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Common/RequestSMS", resultCallback, param, appKey);
    }
    
    /**
     * Sends the mobile number, the verification code and the new password together with the common
     * fields and session data.
     */
    public HttpTask resetPassword(Context context,int appId,String appKey,String agent,String mobile,String verifyCode,String newPwd, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appId + "");
        param.put("", agent  + "");
        param.put("device", deviceType + "");
        param.put("udid", deviceInfo.getUdid() + "");
        param.put("sdkversion", "1.0");
        param.put("pkversion", deviceInfo.getPkVersion() + "");/*pk包版本*/
        param.put("requestid", System.currentTimeMillis() + "");
        param.put("sessid", SdkConfig.sessionId + "");
        param.put("token", SdkConfig.token + "");
        param.put("mobile", mobile + "");
        param.put("verifycode", verifyCode + "");
        param.put("", newPwd + "");
       
        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Common/ResetPwd", resultCallback, param, appKey);
    }
    
    /**
     * The isvisitor argument is passed through as the "visitor" field exactly as the caller
     * formats it.
     */
    public HttpTask register(Context context,int appId,String appKey,String agent,String name,String pwd,String verifyCode,String isvisitor, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appId + "");
        param.put("", agent  + "");
        param.put("device", deviceType + "");
        param.put("udid", deviceInfo.getUdid() + "");
        param.put("sdkversion", "1.0");
        param.put("pkversion", deviceInfo.getPkVersion() + "");/*pk包版本*/
        param.put("requestid", System.currentTimeMillis() + "");
        param.put("sessid", SdkConfig.sessionId + "");
        param.put("token", SdkConfig.token + "");
        param.put("uname", name + "");
        param.put("password", pwd + "");
        param.put("verifycode", verifyCode + "");
        param.put("visitor", isvisitor + "");
       
        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Common/Register", resultCallback, param, appKey);
    } 
    
    /**
     * Maps caller arguments onto server field names: mpayType goes to paytarget, payType to
     * paychar, cpoutTradeNo1 to billno, appProductDesc to extrainfo, chineseProduct to gamename
     * and payStyle to istest. Every argument is a String, so swapping two of them compiles without
     * error. PayManager.queryPay depends on this exact order.
     */
    public HttpTask centerPay(Context context,int appId,String appKey,String agent,String uid,String amount,String mpayType
    		,String payType,String extra,String cpoutTradeNo1,String appProductDesc,String chineseProduct,String serverId,String payStyle,
    		String roleName,String roleLevel,String roleId, String productId,
       		 String productName, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appId + "");
        param.put("", agent  + "");
        param.put("device", deviceType + "");
        param.put("udid", deviceInfo.getUdid() + "");
        param.put("sdkversion", "1.0");
        param.put("pkversion", deviceInfo.getPkVersion() + "");/*pk包版本*/
        param.put("requestid", System.currentTimeMillis() + "");
        param.put("sessid", SdkConfig.sessionId + "");
        param.put("token", SdkConfig.token + "");
       
        param.put("uid", uid + "");
        param.put("amount", amount + "");
        param.put("paytarget", mpayType + "");
        param.put("paychar", payType + "");
        param.put("", extra + "");
        param.put("billno", cpoutTradeNo1 + "");
        param.put("extrainfo", appProductDesc + "");
        param.put("gamename", chineseProduct + ""); /*游戏名称*/
        param.put("serverid", serverId + "");
        
        // The payStyle argument is sent under the istest key.
        param.put("istest", payStyle + "");
        
        param.put("rolename", roleName + "");
        param.put("rolelevel", roleLevel + "");
        param.put("roleid", roleId + "");
       
        param.put("productId", productId + "");
        param.put("productName", productName + "");
        // The same product name is sent twice, under both productName and subject.
        param.put("subject", productName + "");
       
        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Member/CenterToPay", resultCallback, param, appKey);
    }

    /**
     * Sends only the common and session fields. PayManager.pay uses it to fetch the payment
     * configuration, which PayConfigCallback receives.
     */
    public HttpTask getPay(Context context, int appId,String appKey,String agent, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appId + "");
        param.put("", agent  + "");
        param.put("device", deviceType + "");
        param.put("udid", deviceInfo.getUdid() + "");
        param.put("sdkversion", "1.0");
        param.put("pkversion", deviceInfo.getPkVersion() + "");/*pk包版本*/
        param.put("requestid", System.currentTimeMillis() + "");
        param.put("sessid", SdkConfig.sessionId + "");
        param.put("token", SdkConfig.token + "");

        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Member/GetPay", resultCallback, param, appKey);
    }
    
    /**
     * The user name and password go into the map as plain values; how they travel is up to
     * RequestDispatcher.
     */
    public HttpTask login(Context context,int appId,String appKey,String agent,String name,String pwd, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        
        param.put("appid", appId + "");
        param.put("", agent +"");
        param.put("device", deviceType + "");
        param.put("udid", deviceInfo.getUdid() + "");
        param.put("sdkversion", "1.0");
        param.put("pkversion", deviceInfo.getPkVersion() + "");/*pk包版本*/
        param.put("requestid", System.currentTimeMillis() + "");
        param.put("sessid", SdkConfig.sessionId + "");
        param.put("token", SdkConfig.token + "");
        param.put("uname", name + "");
        param.put("password", pwd + "");
       
        return RequestDispatcher.startRequest("https://msdk.sdkvendor.example/Api/Common/Login", resultCallback, param, appKey);
    }

    /**
     * Builds the same fields and targets the same URL as LogoutManager.loginOut, but uses this
     * class's own DeviceInfo.
     */
    public HttpTask loginOut(Context context,int appId,String appKey,String agent, ResultCallback resultCallback) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appId + "");
        param.put("", agent  + "");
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
