/*
 * Runs one payment. onCreate shows the order and asks PayManager for the ways to pay, and the
 * answer is kept in payConfig. Choosing an option sets up the order with its channel and calls
 * queryPay. An order answer opens its page and ends the activity; a failure shows a dialog.
 */
package com.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sdk.common.MSDK;
import com.sdk.flow.PayManager;
import com.sdk.model.PayConfig;
import com.sdk.model.PayMsg;
import com.sdk.model.PaymentInfo;
import com.sdk.ui.DialogClickListener;
import com.sdk.ui.PaymentView;

/**
 * Hosts the payment screen and is its click listener. It asks for the ways to pay (GetPay); an
 * option places the order (CenterToPay) and opens its pay page.
 */
public class MPaymentActivity extends Activity implements View.OnClickListener {
	private PaymentInfo info;
	/**
	 * Null until the pay list arrives; option clicks before then do nothing.
	 */
	private PayConfig payConfig;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				payConfig = (PayConfig) msg.obj;
				break;
			case 8:
			case 18:
				PayMsg payMsg = (PayMsg) msg.obj;
				Intent intent = new Intent(MPaymentActivity.this, MUserinfoActivity.class);
				intent.putExtra("url", payMsg.getPayUrl());
				startActivity(intent);
				finish();
				// Success is reported after the page is opened and the activity finished.
				MSDK.getPayListener().onSuccess(payMsg);
				break;
			case 7:
			case 9:
				String reason = (String) msg.obj;
				DialogClickListener.show(MPaymentActivity.this,
						TextUtils.isEmpty(reason) ? MSDK.NETWORK_ERROR : reason);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = MSDK.getPaymentInfo();
		PaymentView paymentView = new PaymentView(this, info);
		paymentView.setClickListener(this);
		setContentView(paymentView);
		// The order is handed over, with no channel yet, before pay is called.
		setParams("");
		PayManager.getInstance().pay(null);
	}

	/**
	 * The order, paid through payChar: the pay channel of the chosen option.
	 */
	private void setParams(String payChar) {
		PayManager.getInstance().setParams(this, info.getAppid(), info.getAppKey(), info.getAgent(),
				info.getBillno(), info.getUid(), info.getAmount(), "", payChar, info.getServerid(),
				info.getExtrainfo(), info.getGamename(), info.getIstest(), info.getRolename(),
				info.getRolelevel(), "", info.getRoleid(), "", info.getProductId(),
				info.getProductName(), handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 123:
			finish();
			MSDK.getPayListener().onFail("closed");
			break;
		case 131:
		case 132:
			// The options stand in the order of the server's pay list.
			if (payConfig != null) {
				// For example, id 132 takes index 1, the second entry; both options need the list
				// to hold at least two entries.
				setParams(payConfig.getPaylist().get(v.getId() - 131).getPaychar());
				PayManager.getInstance().queryPay(null);
			}
			break;
		}
	}
}
