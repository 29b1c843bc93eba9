/*
 * Tests the floating ball that FloatView shows over the game once a player has logged in against
 * ChannelServer. It covers visibility across pauses and logout, dragging and where a release
 * snaps, the overlay window type, docking after idle time, and the menu's pages. Touches are fed
 * straight to onTouchEvent with raw coordinates. Positions are read back from
 * MApplication.getWindowParams(). The menu's popup and icons are read as fields of the ball.
 */
package com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import channelserver.ChannelServer;

import com.dalvaTra.xqhy.R;
import com.jaldabex.mygs.Bt51wanActivity;
import com.sdk.activity.MUserinfoActivity;
import com.sdk.common.MApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Sdk;

/** The floating ball, shown over the game after a login with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
	@Rule
	public final Sdk.Game started = new Sdk.Game();
	private ChannelServer server;
	private ActivityController<Bt51wanActivity> game;
	private FloatView ball;

	@Before
	public void setUp() throws Exception {
		server = started.server;
		game = started.controller;
		Sdk.registerAndLogin(game.get(), "player1", "secret1");
		// initGame, run by the Game rule, clears FloatView's static instance first, so this is the
		// ball of this test's game.
		ball = FloatView.getInstance(game.get());
	}

	/**
	 * Builds one MotionEvent at the current uptime with the given action and raw x and y, and
	 * hands it to the ball directly rather than through a window.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		ball.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void ballShowsAfterLoginAndFollowsTheGamesPauses() {
		assertEquals(View.VISIBLE, ball.getVisibility());
		assertTrue(ball.isAttachedToWindow());
		game.pause();
		assertEquals(View.GONE, ball.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, ball.getVisibility());
	}

	@Test
	public void dragMovesTheBallAndReleaseSnapsToTheNearerEdge() {
		int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 110, 60);
		// Moving from (10,10) to (110,60) gives x 100 and y 50, the distance the touch moved from
		// its down point.
		assertEquals(100, MApplication.getWindowParams().x);
		assertEquals(50, MApplication.getWindowParams().y);
		// The release at width-20 lies right of the middle, so x snaps to the full screen width.
		touch(MotionEvent.ACTION_UP, width - 20, 60);
		assertEquals(width, MApplication.getWindowParams().x);

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// The release at width/2-20 lies left of the middle, so x snaps to 0. A release this far
		// from its press must not open the menu.
		touch(MotionEvent.ACTION_UP, width / 2 - 20, 80);
		assertEquals(0, MApplication.getWindowParams().x);
		assertFalse(ball.menuPopup.isShowing());
	}

	@Test
	public void ballWindowsAreOverlaysAndSnapToTheRotatedScreensEdge() {
		// Both the ball's params and its anchor layout's params must be overlay windows.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, MApplication.getWindowParams().type);
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				((WindowManager.LayoutParams) ball.anchorLayout.getLayoutParams()).type);
		// Landscape changes widthPixels. The width is read after the change, so the snap must use
		// the rotated width.
		RuntimeEnvironment.setQualifiers("+land");
		int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_UP, width - 20, 60);
		assertEquals(width, MApplication.getWindowParams().x);
	}

	@Test
	public void idleBallDocksAtItsEdge() throws Exception {
		long start = System.currentTimeMillis();
		// waitFor keeps idling the main looper until the untouched ball's mode becomes "10002".
		Sdk.waitFor(() -> "10002".equals(ball.mode));
		// Docking must take at least two seconds of real time.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		// The docked image is checked by the resource it was created from.
		assertEquals(R.drawable.img_float_left, shadowOf(ball.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapOpensTheMenuAndItsPagesOpen() {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// A release 2 px right and 1 px below the press counts as a tap and opens the menu, unlike
		// the long releases in the drag test.
		touch(MotionEvent.ACTION_UP, 12, 11);
		assertTrue(ball.menuPopup.isShowing());

		// Choosing a page closes the menu and starts MUserinfoActivity through the application
		// context.
		ball.userIcon.performClick();
		assertFalse(ball.menuPopup.isShowing());
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MUserinfoActivity.class.getName(), page.getComponent().getClassName());
		// The uid is 10001 because player1 is the first account on a new server, whose uids start
		// at 10001. ChannelServer builds the userurl and orderurl in its login answer.
		assertEquals(server.address() + "/User/Info?uid=10001", page.getStringExtra("url"));
		// Building the activity from that intent checks that its WebView loads exactly the given
		// url.
		MUserinfoActivity shown = Robolectric.buildActivity(MUserinfoActivity.class, page).setup().get();
		assertEquals(page.getStringExtra("url"),
				shadowOf((android.webkit.WebView) Sdk.content(shown)).getLastLoadedUrl());

		ball.bookingIcon.performClick();
		page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(server.address() + "/User/Orders?uid=10001", page.getStringExtra("url"));
	}

	@Test
	public void menuLogoutEndsTheSessionAndTellsUnity() throws Exception {
		ball.exitIcon.performClick();
		Sdk.waitFor(() -> Sdk.unityGot("EntryObject.ReceiveSDKMessage(logout_success)"));
		assertEquals(View.GONE, ball.getVisibility());
		// After logout the ball stays gone, even through a pause and resume that would otherwise
		// show it again.
		game.pause().resume();
		assertEquals(View.GONE, ball.getVisibility());
	}

	@Test
	public void logoutOfAnEndedSessionShowsTheServersMessage() throws Exception {
		ball.exitIcon.performClick();
		Sdk.waitFor(() -> Sdk.unityGot("EntryObject.ReceiveSDKMessage(logout_success)"));
		// The second logout reaches a session whose user ChannelServer has already cleared. The
		// server refuses it with its please-log-in message, shown in a ReminderDialog.
		ball.exitIcon.performClick();
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReminderDialog);
		assertTrue(Sdk.dialogText().contains("请先登录"));
	}
}
