/*
 * Checks the exit dialog that the game opens from exit() and from the back key. One test closes
 * the dialog and expects the game to keep running; the other confirms exit and catches System.exit
 * through a temporary SecurityManager, so the test JVM survives while the exit status is recorded.
 */
package com.jaldabex.mygs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.KeyEvent;

import com.sdk.ui.ExitDialog;

import java.security.Permission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/**
	 * The Sdk.Game rule starts the server and the game before each test; setUp only takes the
	 * activity from it.
	 */
	@Rule
	public final Sdk.Game started = new Sdk.Game();
	private Bt51wanActivity game;

	@Before
	public void setUp() {
		game = started.controller.get();
	}

	/**
	 * Fails unless the latest dialog is an ExitDialog that is showing.
	 */
	private static Dialog exitDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ExitDialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void continueClosesTheDialogAndTheGameGoesOn() {
		game.exit();
		exitDialog().findViewById(115).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(game.isFinishing());
	}

	/**
	 * Extends SecurityException because checkExit reports refusal by throwing it; the status field
	 * records what System.exit was given.
	 */
	private static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void exitFromTheBackKeyEndsTheProcess() {
		// The back key must be consumed with a false return and must open the dialog.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = exitDialog();
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so only the exit check changes; checkExit throws so
		// System.exit returns control to the test instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}
		});
		try {
			dialog.findViewById(116).performClick();
			// Reached only if the click never called System.exit.
			fail("the process goes on");
		} catch (ExitCalled e) {
			assertEquals(0, e.status);
		} finally {
			// Restores the previous manager even when an assertion fails, so later tests can exit
			// normally.
			System.setSecurityManager(previous);
		}
		// The dialog must already be dismissed by the time exit is called.
		assertFalse(dialog.isShowing());
	}
}
