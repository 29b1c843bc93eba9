/*
 * Starts requests. startRequest wraps each call in an HttpRequestThread and starts it, and the
 * static urlMethods table supplies the HTTP method that HttpRequestThread looks up for each URL
 * when building its request.
 */
package com.sdk.request;

import com.sdk.http.HttpRequestThread;
import com.sdk.http.HttpTask;
import com.sdk.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class RequestDispatcher {

    /**
     * Every registered URL maps to "post"; a URL absent from the table gives RequestFactory a null
     * method.
     */
    public static Map<String, String> urlMethods = new HashMap<String, String>();

    static {
        urlMethods.put("https://msdk.sdkvendor.example/Api/Common/SdkInit", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Common/SdkUpdate", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Common/RequestSMS", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Common/Register", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Common/Login", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Member/GetPay", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Member/CenterToPay", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Member/Loginout", "post");
        urlMethods.put("https://msdk.sdkvendor.example/Api/Common/ResetPwd", "post");
    }


    public static HttpTask startRequest(String url,
                                        ResultCallback callback, Map params, String tag) {
        HttpRequestThread httpTask = new HttpRequestThread(url,
                callback, new HashMap(params), tag);
        httpTask.start();
        return httpTask;
    }
}
