/*
 * Drives the SDK's login, registration and password-reset screens inside one activity. Every
 * screen sends its buttons to onClick, which reads the form in current and sends a request through
 * ApiRequester. callback(what) posts the answer to handler as LOGIN, SMS, RESET or FAIL. The
 * fields account and password carry the request's credentials from onClick to handler, which saves
 * them, reports the login to MSDK or shows the failure.
 */
package com.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sdk.common.MSDK;
import com.sdk.flow.ApiRequester;
import com.sdk.flow.ItemAdapter;
import com.sdk.flow.ItemClickListener;
import com.sdk.flow.SdkLauncher;
import com.sdk.http.ResultCallback;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.request.SdkConfig;
import com.sdk.ui.DialogClickListener;
import com.sdk.ui.FindPasswordView;
import com.sdk.ui.LoginView;
import com.sdk.ui.LoginView2;
import com.sdk.ui.RegisterView;
import com.sdk.util.PrefsUtil;

/**
 * Hosts the login screens and is the listener they forward their clicks to. Each click sends its
 * request; the answer comes back to the handler on the main thread.
 */
public class MLoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes that callback posts to handler; FAIL carries a reason string, the others the
	 * server's Msg.
	 */
	private static final int LOGIN = 1;
	private static final int SMS = 2;
	private static final int RESET = 3;
	private static final int FAIL = 4;
	/**
	 * The type sent with requestSms: "1" from the register form, "2" from the find-password form.
	 */
	private static final String SMS_REGISTER = "1";
	private static final String SMS_RESET = "2";

	/**
	 * Made once in onCreate and kept, so the back action returns to this same view and
	 * showAccounts can anchor its list under it.
	 */
	private LoginView loginView;
	/**
	 * The view on screen; onClick casts it to decide which form to read, so every screen change
	 * goes through show.
	 */
	private View current;
	private PopupWindow accountList;
	/** The account of the request under way, remembered when it succeeds. */
	private String account;
	/**
	 * Set with account before each request; RESET reuses both to log in with the new password.
	 */
	private String password;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN:
				LoginMessage login = (LoginMessage) msg.obj;
				// A registration answers with the account the server made.
				String name = TextUtils.isEmpty(login.getMsgname()) ? account : login.getMsgname();
				String pwd = TextUtils.isEmpty(login.getMsgpwd()) ? password : login.getMsgpwd();
				// Saved as name to password in ACCOUNTS, the list showAccounts offers. A visitor
				// registration types nothing, so the server's msgname and msgpwd are what gets
				// saved.
				PrefsUtil.putString(MLoginActivity.this, PrefsUtil.ACCOUNTS, name, pwd);
				finish();
				MSDK.onLogin(login);
				break;
			case SMS:
				Toast.makeText(MLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
				break;
			case RESET:
				// Case 110 stored the phone number and new password, so a successful reset goes
				// straight on to login.
				login(account, password);
				break;
			case FAIL:
				DialogClickListener.show(MLoginActivity.this, (String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginView = new LoginView(this);
		loginView.setClickListener(this);
		show(loginView);
	}

	private void show(View view) {
		current = view;
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 101:
			login(loginView.getAccount(), loginView.getPassword());
			break;
		case 105:
			showAccounts();
			break;
		case 102:
			FindPasswordView findPasswordView = new FindPasswordView(this);
			findPasswordView.setActionListener(this);
			show(findPasswordView);
			break;
		case 104:
			// Both the login screen's link and the phone form's button carry 104.
			if (current instanceof RegisterView) {
				RegisterView registerView = (RegisterView) current;
				// Registers with the phone number as the account, an empty password, the typed
				// code and visitor "0".
				register(registerView.getPhoneInput().getText().toString(), "",
						registerView.getCodeInput().getText().toString(), "0");
			} else {
				RegisterView registerView = new RegisterView(this);
				registerView.setClickListener(this);
				show(registerView);
			}
			break;
		case 109:
			if (current instanceof RegisterView) {
				requestSms(((RegisterView) current).getPhoneInput().getText().toString(), SMS_REGISTER);
			} else {
				// Any view other than the register form is taken to be the find-password form.
				requestSms(((FindPasswordView) current).getPhoneInput().getText().toString(), SMS_RESET);
			}
			break;
		case 110:
			FindPasswordView resetView = (FindPasswordView) current;
			// Stored before the request so that RESET can log in with them.
			account = resetView.getPhoneInput().getText().toString();
			password = resetView.getNewPasswordInput().getText().toString();
			ApiRequester.getInstance().resetPassword(this, SdkConfig.appId, SdkConfig.appKey,
					SdkConfig.agent, account, resetView.getCodeInput().getText().toString(),
					password, callback(RESET));
			break;
		case 112:
			LoginView2 loginView2 = new LoginView2(this);
			loginView2.setClickListener(this);
			show(loginView2);
			break;
		case 121:
			LoginView2 nameView = (LoginView2) current;
			// An account registration: username and password, no code, visitor "0".
			register(nameView.getUsername(), nameView.getPassword(), "", "0");
			break;
		case 116:
			show(loginView);
			break;
		case 111:
			// Visitor registration sends nothing; the account comes back in the answer's msgname
			// and msgpwd.
			register("", "", "", "1");
			break;
		}
	}

	private void login(String name, String pwd) {
		// Stored first, so the handler can save them once the answer comes.
		account = name;
		password = pwd;
		ApiRequester.getInstance().login(this, SdkConfig.appId, SdkConfig.appKey, SdkConfig.agent,
				name, pwd, callback(LOGIN));
	}

	private void register(String name, String pwd, String verifyCode, String visitor) {
		account = name;
		password = pwd;
		// Registration answers also post LOGIN, so a new account is saved and logged in like a
		// login.
		ApiRequester.getInstance().register(this, SdkConfig.appId, SdkConfig.appKey,
				SdkConfig.agent, name, pwd, verifyCode, visitor, callback(LOGIN));
	}

	private void requestSms(String mobile, String type) {
		ApiRequester.getInstance().requestSms(this, SdkConfig.appId, SdkConfig.appKey,
				SdkConfig.agent, mobile, type, callback(SMS));
	}

	/**
	 * A result true goes to what; a result false, or no answer, shows the reason.
	 */
	private ResultCallback callback(final int what) {
		return new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				Msg msg = (Msg) result;
				if (msg != null && msg.getResult()) {
					SdkLauncher.sendMessage(what, msg, handler);
				} else {
					SdkLauncher.sendMessage(FAIL, msg == null ? MSDK.NETWORK_ERROR : msg.getMsg(), handler);
				}
			}

			@Override
			public void onError(int errorCode) {
				// The error code is dropped; every transport error shows the same message.
				SdkLauncher.sendMessage(FAIL, MSDK.NETWORK_ERROR, handler);
			}
		};
	}

	/**
	 * The accounts that logged in here, under the account field; a choice fills the form.
	 */
	private void showAccounts() {
		// The keys of ACCOUNTS are the saved account names.
		final ItemAdapter adapter = new ItemAdapter(PrefsUtil.getKeys(this, PrefsUtil.ACCOUNTS), this,
				loginView);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		// As wide as the account row, and focusable so it takes input while open.
		accountList = new PopupWindow(list, loginView.accountRow.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new ItemClickListener(adapter, position).onClick(view);
				accountList.dismiss();
			}
		});
		accountList.showAsDropDown(loginView.accountRow);
	}
}
