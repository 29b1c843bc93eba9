/*
 * Checks SDK initialisation both ways. With a running ChannelServer, the token and session id that
 * init returns are kept in SdkConfig, and a later SMS request is accepted with them. With no
 * server, init reports failure to its listener, and the game shows a toast instead of telling
 * Unity.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import channelserver.ChannelServer;

import com.jaldabex.mygs.Bt51wanActivity;
import com.sdk.flow.ApiRequester;
import com.sdk.http.ResultCallback;
import com.sdk.model.Msg;
import com.sdk.request.SdkConfig;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
	@Test
	public void initKeepsTheServersSessionForLaterRequests() throws Exception {
		ChannelServer server = Sdk.startServer();
		Bt51wanActivity game = Sdk.initGame().get();
		// These lengths follow ChannelServer's SdkInit, which makes a 16-digit token and a
		// 12-digit session id.
		assertTrue(SdkConfig.token.matches("[0-9]{16}"));
		assertTrue(SdkConfig.sessionId.matches("[0-9]{12}"));

		final AtomicReference<Object> answer = new AtomicReference<Object>();
		// The server treats 13800000009 as a valid mobile (a 1 followed by ten digits), and no
		// account on the new server has it. So this type "1" request succeeds only if the kept
		// session is accepted.
		ApiRequester.getInstance().requestSms(game, SdkConfig.appId, SdkConfig.appKey, SdkConfig.agent,
				"13800000009", "1", new ResultCallback() {
					public void onSuccess(Object result) {
						answer.set(result);
					}

					public void onError(int errorcode) {
						answer.set(errorcode);
					}
				});
		Sdk.waitFor(() -> answer.get() != null);
		// If the request fails, the error code lands here as an Integer and the cast fails.
		assertTrue(((Msg) answer.get()).getResult());
		server.stop();
	}

	@Test
	public void initFailsWithTheServerDown() throws Exception {
		// No server is started in this test, so the init request has nothing to reach.
		Bt51wanActivity game = Robolectric.buildActivity(Bt51wanActivity.class).setup().get();
		final AtomicReference<String> outcome = new AtomicReference<String>();
		MSDK.initInterface(game, 1001, "key", new InitListener() {
			public void Success(String msg) {
				outcome.set("success");
			}

			public void fail(String msg) {
				outcome.set("fail");
			}
		});
		Sdk.waitFor(() -> outcome.get() != null);
		assertEquals("fail", outcome.get());

		game.initSDK();
		Sdk.waitFor(() -> "SDK初始化失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Sdk.unityGot("EntryObject.ReceiveSDKMessage(init_success)"));
	}
}
