/*
 * Reads a response body into one string and hands it to the JsonParser method chosen by the
 * request URL, then returns the parsed model or null. URLs are matched by exact string equality,
 * so the caller must pass the same constant the request was built with.
 */
package com.sdk.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ResponseParser {

    public static Object parseResponse(String url, HttpResponse response) {
        String responseStr = readStream(EntityStreams.getResponseStream(response));
        //如果返回的json 有UFEFF 则去除
        String utf8Bom = "" + (char) 0xfeff;// BOM头
        if (responseStr.startsWith(utf8Bom)) {// 移除bom
            responseStr = responseStr.substring(1);
        }
        Object result = null;
        try {

            // Register and Login both use parseLogin. Any URL with no branch here leaves result
            // null, and that includes the update endpoint RequestDispatcher also registers.
            if (url.equals("https://msdk.sdkvendor.example/Api/Common/SdkInit")) {// 初识化
                result = JsonParser.parseInit(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Common/RequestSMS")) {//短信
                result = JsonParser.parseSms(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Common/Register")) {//注册
                result = JsonParser.parseLogin(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Common/Login")) {//登录
                result = JsonParser.parseLogin(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Member/GetPay")) {// 支付配置信息
                result = JsonParser.parsePayConfig(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Member/CenterToPay")) {//支付信息
                result = JsonParser.parsePayMsg(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Member/Loginout")) {//注销
                result = JsonParser.parseLogout(responseStr);
            } else if (url.equals("https://msdk.sdkvendor.example/Api/Common/ResetPwd")) {//重置密码
                result = JsonParser.parseResetPwd(responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String readStream(InputStream is) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        try {
            // InputStreamReader here decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // readLine drops line terminators, so a multi-line body is joined without separators.
            // Valid JSON is unaffected, since raw line breaks can only sit between its tokens.
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


}
