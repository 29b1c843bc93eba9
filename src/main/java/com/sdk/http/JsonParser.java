/*
 * Maps the JSON bodies returned by the SDK endpoints onto model objects. Every parser reads the
 * top-level "result" flag and "msg" text. The richer parsers read the nested "data" object only
 * when result is true, so a failed call yields a model holding just the flag and the message.
 * Missing keys fall back to the org.json opt defaults: false, the empty string or 0. A body that
 * is not a JSON object throws JSONException, which ResponseParser catches.
 */
package com.sdk.http;

import com.sdk.common.Logger;
import com.sdk.model.InitMsg;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.model.PayConfig;
import com.sdk.model.PayData;
import com.sdk.model.PayMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Logout, SMS and password reset share the same flag-and-message shape and differ only in
     * logging.
     */
    public static Object parseLogout(String responseString) throws JSONException {
        Msg msg = new Msg();
        JSONObject jsonObj = new JSONObject(responseString);

        msg.setResult(jsonObj.optBoolean("result"));
        msg.setMsg(jsonObj.optString("msg"));
        return msg;
    }

    public static Object parseSms(String responseString) throws JSONException {
        Msg msg = new Msg();
        JSONObject jsonObj = new JSONObject(responseString);

        msg.setResult(jsonObj.optBoolean("result"));
        msg.setMsg(jsonObj.optString("msg"));
        return msg;
    }

    public static Object parseInit(String responseString) throws JSONException {
        InitMsg msg = new InitMsg();
        JSONObject jsonObj = new JSONObject(responseString);
        boolean result = jsonObj.optBoolean("result");
        msg.setResult(result);
        msg.setMsg(jsonObj.optString("msg"));
        if (result) {
            // A true result must come with a "data" object here, because optJSONObject returns
            // null for an absent key and the next lines dereference it.
            JSONObject jsonData = jsonObj.optJSONObject("data");
            msg.setToken(jsonData.optString("token"));
            msg.setSessid(jsonData.optString("sessid"));
            msg.setQq(jsonData.optString("qq"));
            msg.setPhone(jsonData.optString("phone"));
            msg.setFpwd(jsonData.optString("fpwd"));
        }
        return msg;
    }

    /**
     * Register and login responses both go through this method.
     */
    public static Object parseLogin(String responseString) throws JSONException {
        LoginMessage msg = new LoginMessage();
        JSONObject jsonObj = new JSONObject(responseString);
        boolean result = jsonObj.optBoolean("result");
        msg.setResult(result);
        msg.setMsg(jsonObj.optString("msg"));
        if (result) {
            JSONObject jsonData = jsonObj.optJSONObject("data");
            msg.setGametoken(jsonData.optString("gametoken"));
            msg.setTime(jsonData.optString("time"));
            msg.setUid(jsonData.optString("uid"));
            msg.setUserurl(jsonData.optString("userurl"));
            msg.setOrderurl(jsonData.optString("orderurl"));
            msg.setMsgname(jsonData.optString("msgname"));
            msg.setMsgpwd(jsonData.optString("msgpwd"));
        }
        return msg;
    }

    public static Object parseResetPwd(String responseString) throws JSONException {
        Msg msg = new Msg();
        JSONObject jsonObj = new JSONObject(responseString);
        msg.setResult(jsonObj.optBoolean("result"));
        // Logs the whole parsed response under a fixed tag before the message is copied.
        Logger.d("=========", jsonObj.toString());
        msg.setMsg(jsonObj.optString("msg"));
        return msg;
    }

    public static Object parsePayConfig(String responseString) throws JSONException {
        PayConfig msg = new PayConfig();
        List<PayData> paylist = new ArrayList<PayData>();
        JSONObject jsonObj = new JSONObject(responseString);

        boolean result = jsonObj.optBoolean("result");
        msg.setResult(result);
        msg.setMsg(jsonObj.optString("msg"));
        if (result) {
            JSONObject jsonData = jsonObj.optJSONObject("data");
            // These are read with optLong, so a numeric string such as "12" becomes 12 and a
            // non-numeric value becomes 0.
            msg.setGlod(jsonData.optLong("glod"));
            msg.setMoney(jsonData.optLong("money"));
            msg.setRate(jsonData.optLong("rate"));
            JSONArray jsonArrayPaylist = jsonData.optJSONArray("paylist");
            // A true result must also carry a "paylist" array, which is walked in order, so the
            // model list keeps the server's order.
            for (int i = 0; i < jsonArrayPaylist.length(); i++) {
                // Each entry is cast to JSONObject, so every element of paylist must be an object.
                JSONObject jsonPay = (JSONObject) jsonArrayPaylist.opt(i);
                PayData payData = new PayData();
                payData.setOverdrawn(jsonPay.optLong("overdrawn"));
                payData.setPaychar(jsonPay.optString("paychar"));
                payData.setPayname(jsonPay.optString("payname"));
                paylist.add(payData);
            }
            msg.setPaylist(paylist);
        }
        return msg;
    }

    public static Object parsePayMsg(String responseString) throws JSONException {
        PayMsg msg = new PayMsg();
        JSONObject jsonObj = new JSONObject(responseString);

        boolean result = jsonObj.optBoolean("result");
        msg.setResult(result);
        msg.setMsg(jsonObj.optString("msg"));
        if (result) {
            JSONObject jsonObject = jsonObj.optJSONObject("data");
            // Unlike the other parsers, this one accepts a true result with no data object and
            // leaves the pay URL and bill number unset.
            if (jsonObject != null) {
                msg.setPayUrl("" + jsonObject.optString("PayUrl"));
                msg.setBillno("" + jsonObject.optString("Billno"));
            }
        }
        return msg;
    }
}
