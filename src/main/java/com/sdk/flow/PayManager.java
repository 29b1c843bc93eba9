/*
 * Holds the parameters of one payment and runs its two server calls. setParams must come first; it
 * stores the context, ids, order fields and the Handler that receives every result. pay fetches
 * the payment configuration through ApiRequester.getPay, and queryPay submits the order through
 * centerPay. Replies arrive as Handler messages: 6 or 7 from PayConfigCallback, and 8, 18 or 9
 * from PayResultCallback. Because the state lives on one shared instance, calling setParams again
 * before a reply arrives overwrites it, including the payFlag that PayResultCallback reads.
 */
package com.sdk.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.http.HttpTask;

public class PayManager {

	private static PayManager instance;

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/** 发送消息 */
	public static void sendMessage(int what, Object result, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		msg.sendToTarget();

	}

	private String appKey = "";
	private String serverId = ""; // 服务器id
	private String billNo = ""; // 外部订单号
	private String amount = ""; // 金额
	private String extraInfo = "";
	private String gameName = ""; // 游戏名称
	private String uid = "";
	private String isTest = "";
	private String extraA = ""; // 预留参数1
	private String extraB = ""; // 预留参数2
	private String extraC = ""; // 预留参数3
	private String productId = ""; // 商品id
	private String productName = ""; // 商品名称
	private String extra;
	private String agent;
	private int appId;
	private Context context;
	String payFlag;
	private String payChar;
	private String roleId; // 角色id
	private String roleName; // 角色昵称
	private String roleLevel; // 角色等级
	
	Handler handler;

	public void setParams(Context context, int appId, String appKey, String agent,
			String billNo,// 外部订单号
			String uid,
			String amount,
			String payFlag, String payChar,
			String serverId, // 服务器id
			String extraInfo,
			String gameName, // 游戏名称
			String isTest, String roleName, String roleLevel, String reserved, String roleId,
			String extra, String productId, String productName, Handler handler) {
		this.context = context;
		this.appId = appId;
		this.agent = agent;
		this.appKey = appKey;
		// Chooses which success code PayResultCallback sends, so it must not be null.
		this.payFlag = payFlag;
		this.serverId = serverId;
		this.billNo = billNo;
		this.amount = amount;
		this.payChar = payChar;
		this.extraInfo = extraInfo;
		this.gameName = gameName;
		this.uid = uid;
		this.isTest = isTest;
		this.handler = handler;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.productId = productId;
		this.productName = productName;
		this.roleId = roleId;
		this.extra = extra;
	}

	// 付费请求配置Msg
	public void pay(HttpTask ti) {

		ApiRequester.getInstance().getPay(context, appId, appKey, agent, new PayConfigCallback(this));

	}

	/**
	 * Arguments are passed in centerPay's order: payFlag becomes paytarget, payChar becomes
	 * paychar and isTest becomes istest.
	 */
	public void queryPay(HttpTask ti) {
		ApiRequester.getInstance().centerPay(context, appId, appKey, agent, uid,
				amount, payFlag, payChar, extra, billNo, extraInfo,
				gameName, serverId, isTest, roleName, roleLevel, roleId, productId, productName,

                new PayResultCallback(this));

	}

}
