/*
 * Drives the payment screen end to end under Robolectric. Each test logs a fresh account in
 * through the Sdk helpers, against the ChannelServer that the Game rule starts. It then passes
 * ORDER to the game's pay call and opens the MPaymentActivity that call asks for. setUp waits
 * until the screen's payConfig field is set, so the tests touch the screen only after its own
 * request has been answered. The tests cover the product text, the order the server makes, the
 * back path and a refused order.
 */
package com.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import channelserver.ChannelServer;

import com.jaldabex.mygs.Bt51wanActivity;
import com.sdk.request.SdkConfig;
import com.sdk.ui.ReminderDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sdk;

/** Payment, from Unity's pay call after a login with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * Strings in this order are single-quoted. Its productName, price, roleName and orderID all
	 * reappear in the assertions below, and the pay page shows orderID in brackets as the order's
	 * billno.
	 */
	private static final String ORDER = "{orderID:'G2024001',productId:'card30',productName:'月卡',"
			+ "productDesc:'30天',price:30,serverId:'s1',serverName:'一区',roleId:'r9',roleName:'阿福',"
			+ "roleLevel:12,vip:'1',extension:'',buyNum:1,coinNum:300}";

	@Rule
	public final Sdk.Game started = new Sdk.Game();
	private ChannelServer server;
	private MPaymentActivity screen;

	@Before
	public void setUp() throws Exception {
		server = started.server;
		Bt51wanActivity game = started.controller.get();
		Sdk.registerAndLogin(game, "player1", "secret1");
		game.pay(ORDER);
		// Runs whatever the pay call posted to the main looper, so its start of MPaymentActivity
		// is recorded before startNext reads it.
		ShadowLooper.idleMainLooper();
		screen = Sdk.startNext(game, MPaymentActivity.class);
		Field config = MPaymentActivity.class.getDeclaredField("payConfig");
		config.setAccessible(true);
		// payConfig is read by reflection. Waiting on it keeps the tests from clicking before the
		// screen's request has answered, and waitFor fails after ten seconds.
		Sdk.waitFor(() -> {
			try {
				return config.get(screen) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void screenShowsTheProductAndAmount() {
		String text = Sdk.texts(Sdk.content(screen));
		assertTrue(text, text.contains("商品名称 ：  月卡"));
		assertTrue(text, text.contains("金额 ：    30 元"));
	}

	@Test
	public void optionPlacesTheOrderAndOpensItsUnpaidPayPage() throws Exception {
		Sdk.click(screen, 132);
		Sdk.waitFor(() -> screen.isFinishing());
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(MUserinfoActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		// The order number is P1 because ChannelServer numbers orders as the count it holds plus
		// one. Each test gets a new server from the Game rule, so the count starts at zero.
		assertEquals(server.address() + "/Pay/Order?no=P1", url);
		// Fetches the pay page over HTTPS straight from the server. No code in ChannelServer ever
		// marks an order paid, so the page always shows it unpaid.
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("订单 P1 (G2024001): 月卡 x 阿福, 30 元, wxpay: 未支付"));
		}
	}

	@Test
	public void backClosesTheScreenAndTheGameShowsPayFail() {
		Sdk.click(screen, 123);
		assertTrue(screen.isFinishing());
		// No request is awaited here, so the toast must already exist when the click returns.
		assertEquals("支付失败Pay Fail", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedOrderShowsTheServersMessage() throws Exception {
		// ChannelServer's session ids are twelve random digits, so "0" never matches one. The
		// server then answers with its invalid-session message, which the screen must show in a
		// ReminderDialog.
		SdkConfig.sessionId = "0";
		Sdk.click(screen, 131);
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReminderDialog);
		assertTrue(Sdk.dialogText().contains("会话无效"));
	}
}
