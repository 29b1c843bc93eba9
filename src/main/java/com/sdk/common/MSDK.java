/*
 * Static entry points the game calls, with all state static and shared by the SDK's activities.
 * initInterface fills SdkConfig and runs SdkInit. login and payment store the listener and the
 * calling activity, then start MLoginActivity or MPaymentActivity, which read them back. On
 * success MLoginActivity calls onLogin, which sets logined so that onResume and onPause show and
 * hide the floating ball.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.sdk.activity.MLoginActivity;
import com.sdk.activity.MPaymentActivity;
import com.sdk.flow.SdkLauncher;
import com.sdk.model.InitMsg;
import com.sdk.model.LoginMessage;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.PaymentInfo;
import com.sdk.request.SdkConfig;
import com.sdk.ui.ExitCallback;
import com.sdk.ui.ExitDialog;
import com.sdk.ui.FloatView;
import com.u8.sdk.SDKTools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The channel SDK's entry: init, the login and payment screens, the floating ball while logged
 * in, role data and the exit dialog.
 */
public class MSDK {
	/**
	 * Shown whenever a request gets no answer or fails without a reason.
	 */
	public static final String NETWORK_ERROR = "网络连接失败,请检查您的网络连接";
	private static final String TAG = "MSDK";

	/**
	 * The last activity passed to initInterface, login or payment; onLogin shows the ball over it.
	 */
	private static Activity activity;
	private static ApiListenerInfo loginListener;
	private static ApiListenerInfo payListener;
	private static UserApiListenerInfo userListener;
	private static PaymentInfo paymentInfo;
	/**
	 * True from onLogin until onLogout; only then do onResume and onPause touch the ball.
	 */
	private static boolean logined;
	/**
	 * Insertion order keeps the logged fields in the order they were set; each setExtData call
	 * overwrites the previous role.
	 */
	private static Map<String, String> role = new LinkedHashMap<String, String>();

	/**
	 * Sends SdkInit to the server named in the settings. Its token and session id are kept for
	 * every later request.
	 */
	public static void initInterface(Activity context, int appId, String appKey,
			final InitListener listener) {
		activity = context;
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
		// Read before initSdk, because RequestFactory puts this server before every request path.
		SdkConfig.server = SDKTools.getSettings(context).getProperty("server");
		SdkLauncher.initSdk(context, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 11 carries an InitMsg; any other code carries the failure text.
				if (msg.what == 11) {
					InitMsg init = (InitMsg) msg.obj;
					// Kept for all later requests; a failed init leaves them as they were.
					SdkConfig.token = init.getToken();
					SdkConfig.sessionId = init.getSessid();
					listener.Success(init.getMsg());
				} else {
					listener.fail((String) msg.obj);
				}
			}
		});
	}

	public static void getagent(Context context) {
		// Falls back to "" when the settings have no agent.
		SdkConfig.agent = SDKTools.getSettings(context).getProperty("agent", "");
	}

	public static void setUserListener(Activity context, UserApiListenerInfo listener) {
		userListener = listener;
	}

	public static void login(Activity context, int appId, String appKey, ApiListenerInfo listener) {
		activity = context;
		loginListener = listener;
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
		// appId and appKey are set again here, so these values replace those from initInterface.
		context.startActivity(new Intent(context, MLoginActivity.class));
	}

	/**
	 * A login or registration succeeded: the user's pages are kept, the ball shows over the game,
	 * and the game's listener gets the login.
	 */
	public static void onLogin(LoginMessage msg) {
		SdkConfig.userInfoUrl = msg.getUserurl();
		SdkConfig.pageUrl = msg.getOrderurl();
		logined = true;
		FloatView.show(activity);
		// result becomes "true" or "false"; the session id is the one init stored, not a field of
		// the login answer.
		loginListener.onSuccess(new LoginMessageinfo(String.valueOf(msg.getResult()), msg.getMsg(),
				msg.getGametoken(), msg.getTime(), msg.getUid(), SdkConfig.sessionId));
	}

	/**
	 * The server ended the user's session.
	 */
	public static void onLogout(Object result) {
		logined = false;
		// Without a user listener only the flag changes.
		if (userListener != null) {
			userListener.onLogout(result);
		}
	}

	public static void payment(Activity context, PaymentInfo info, ApiListenerInfo listener) {
		activity = context;
		paymentInfo = info;
		payListener = listener;
		// Stored before the activity starts, since its onCreate reads them back through the
		// getters.
		context.startActivity(new Intent(context, MPaymentActivity.class));
	}

	public static PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public static ApiListenerInfo getPayListener() {
		return payListener;
	}

	/**
	 * No request carries role data: the values are kept as the current role and logged.
	 */
	public static void setExtData(Context context, String event, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String moneyNum, String reserved1,
			String reserved2, String createTime, String eventTime) {
		role.put("event", event);
		role.put("roleId", roleId);
		role.put("roleName", roleName);
		role.put("roleLevel", roleLevel);
		role.put("serverId", serverId);
		role.put("serverName", serverName);
		role.put("moneyNum", moneyNum);
		role.put("createTime", createTime);
		role.put("eventTime", eventTime);
		Logger.d(TAG, "setExtData " + role);
	}

	public static Map<String, String> getRole() {
		return role;
	}

	/**
	 * Continue (115) closes the dialog; exit (116) closes it and the listener ends the game.
	 */
	public static void exit(Activity context, final ExitListener listener) {
		final ExitDialog dialog = new ExitDialog(context, null);
		// Any button other than 116 counts as continue.
		dialog.callback = new ExitCallback() {
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == 116) {
					listener.ExitSuccess("exit");
				} else {
					listener.fail("continue");
				}
			}
		};
		dialog.show();
	}

	public static void onResume(Activity context) {
		if (logined) {
			// Each resumed activity gets the ball again while logged in.
			FloatView.show(context);
		}
	}

	public static void onPause(Activity context) {
		if (logined) {
			FloatView.hide(context);
		}
	}

	public static void onRestart(Activity context) {
		Logger.d(TAG, "onRestart");
	}

	public static void onstop(Activity context) {
		Logger.d(TAG, "onStop");
	}

	public static void onNewIntent(Activity context, Intent intent) {
		Logger.d(TAG, "onNewIntent");
	}

	public static void onDestroy(Activity context) {
		Logger.d(TAG, "onDestroy");
	}
}
