/*
 * Runs the game activity's public bridge methods under Robolectric against a local ChannelServer
 * that is started before each test and stopped after it. The tests cover plugin setup and support
 * flags after initGame, settings and device readings, network state taken from the shadow
 * ConnectivityManager, a battery broadcast that turns into a Unity message, photo picking by three
 * routes, and the order in which lifecycle calls are logged under the MSDK tag.
 */
package com.jaldabex.mygs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import channelserver.ChannelServer;

import com.u8.sdk.plugin.U8User;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Sdk;

/** The bridge's own jobs, called by name as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * Each test gets a fresh server from setUp, and tearDown stops it.
	 */
	private ChannelServer server;

	@Before
	public void setUp() throws Exception {
		server = Sdk.startServer();
	}

	@After
	public void tearDown() {
		// Runs even when the test fails, so the server never outlives its test.
		server.stop();
	}

	@Test
	public void initSdkMakesTheChannelPluginsAndSupportsTheirCalls() throws Exception {
		// The test expects "exit" to be unsupported until Sdk.initGame has made the channel's
		// plugins.
		assertFalse(U8User.getInstance().isSupport("exit"));
		Bt51wanActivity game = Sdk.initGame().get();
		assertTrue(game.isSupportExit());
		assertTrue(game.isSupportLogout());
		assertTrue(game.isSupportAccountCenter());
	}

	@Test
	public void settingsAndDeviceFiguresAreReported() {
		Bt51wanActivity game = Robolectric.buildActivity(Bt51wanActivity.class).setup().get();
		assertEquals("miyunormal", game.getCurrChannelName());
		android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
		game.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		// The expected string is width and height joined by a slash, so a 1080 by 1920 display
		// gives "1080/1920".
		assertEquals(metrics.widthPixels + "/" + metrics.heightPixels, game.getResolution());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 1048576000L;
		memory.lowMemory = false;
		memory.threshold = 209715200L;
		// The memory figures are set on the shadow ActivityManager, so getSystemAvailMem must read
		// them from there; the expected string joins availMem, lowMemory and threshold with
		// slashes.
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals("1048576000/false/209715200", game.getSystemAvailMem());

		String ip = game.getLocalIpAddress();
		// The address may be null when no interface qualifies; when one is returned, it must be an
		// IPv4 address that is not loopback.
		if (ip != null) {
			assertTrue(game.getLocalIpAddress(), parse(ip) instanceof Inet4Address);
			assertFalse(parse(ip).isLoopbackAddress());
		}
		// Each byte must become two lowercase hex digits, so 0x0A gives "0a", the negative byte
		// 0xFF gives "ff" and 0 gives the zero-padded "00".
		assertEquals("0aff00", Bt51wanActivity.byte2hex(new byte[] { 0x0A, (byte) 0xFF, 0 }));
		// Only called, never checked; the test passes as long as it does not throw.
		game.getMac();
	}

	/**
	 * getByName on a numeric literal only parses it; a checked failure is rethrown as
	 * AssertionError so a malformed address fails the test.
	 */
	private static InetAddress parse(String ip) {
		try {
			return InetAddress.getByName(ip);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void networkStateFollowsTheConnectivityService() {
		Bt51wanActivity game = Robolectric.buildActivity(Bt51wanActivity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null context must give false rather than throw.
		assertFalse(game.isNetworkConnected(null));
		// Robolectric's default connectivity has an active, connected network, so this is true
		// before any change.
		assertTrue(game.isNetworkConnected(game));
		// Clearing the active network info must make the check false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(game.isNetworkConnected(game));

		// The arguments are detailed state, type, subtype, available and connected; the first
		// Wi-Fi entry is available but disconnected, the second connected.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
		assertFalse(game.isWifiConnected());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertTrue(game.isWifiConnected());
	}

	@Test
	public void batteryLevelGoesToTheRoleHead() throws Exception {
		Bt51wanActivity game = Robolectric.buildActivity(Bt51wanActivity.class).setup().get();
		// Battery() runs before the broadcast, and the broadcast carries level 85, which must
		// reach the role head object unchanged.
		game.Battery();
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 85));
		// Delivery may happen after sendBroadcast returns, so the test polls until Unity has the
		// message.
		Sdk.waitFor(() -> Sdk.unityGot("role_head_ui(Clone).OnUpdateBattery(85)"));
	}

	@Test
	public void pickedPhotoGoesToTheReceiverAsBase64() throws Exception {
		Bt51wanActivity game = Robolectric.buildActivity(Bt51wanActivity.class).setup().get();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3, (byte) 0xFE });
		// Flag 0 is Base64.DEFAULT, so the game must encode with the same flags for the strings to
		// match.
		String base64 = Base64.encodeToString(Files.readAllBytes(photo.toPath()), 0);

		// First route: the result carries a file Uri that points straight at the photo.
		game.OpenPhoto("out.jpg", "PhotoReceiver");
		Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// -1 is Activity.RESULT_OK, the only result code the game is expected to act on here.
		shadowOf(game).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(photo)));
		// Each route clears ShadowLog first and checks index 0, so the test relies on
		// Sdk.unityMessages starting over after the clear.
		assertEquals("PhotoReceiver.OnOpenPhotoReceipt(" + base64 + ")", Sdk.unityMessages().get(0));

		ShadowLog.clear();
		PhotoProvider.path = photo.getPath();
		// Second route: a content Uri under authority photos, which PhotoProvider resolves to the
		// same file through its _data column.
		Robolectric.setupContentProvider(PhotoProvider.class, "photos");
		game.OpenPhoto("out.jpg", "PhotoReceiver");
		pick = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://photos/1")));
		assertEquals("PhotoReceiver.OnOpenPhotoReceipt(" + base64 + ")", Sdk.unityMessages().get(0));

		ShadowLog.clear();
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 18 only while OpenPhoto builds the pick intent and is restored
		// before the result arrives; the third route must still produce the same base64.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		game.OpenPhoto("out.jpg", "PhotoReceiver");
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		pick = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://photos/1")));
		assertEquals("PhotoReceiver.OnOpenPhotoReceipt(" + base64 + ")", Sdk.unityMessages().get(0));
	}

	@Test
	public void lifecycleReachesTheChannelSdk() throws Exception {
		ActivityController<Bt51wanActivity> controller = Sdk.initGame();
		// Clears the logs so indexOf counts only entries written after init.
		ShadowLog.clear();
		controller.pause().stop().restart().destroy();
		assertNotEquals(-1, indexOf("MSDK", "onStop"));
		// If onRestart were never logged, indexOf would return -1 and this comparison would fail,
		// so the order checks also catch missing entries.
		assertTrue(indexOf("MSDK", "onStop") < indexOf("MSDK", "onRestart"));
		assertTrue(indexOf("MSDK", "onRestart") < indexOf("MSDK", "onDestroy"));
	}

	/**
	 * Returns the position of the first log entry under the tag whose message matches exactly, or
	 * -1 if there is none; for logs onPause, onStop, asking for onStop gives 1.
	 */
	private static int indexOf(String tag, String msg) {
		int i = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return i;
			}
			i++;
		}
		return -1;
	}
}
