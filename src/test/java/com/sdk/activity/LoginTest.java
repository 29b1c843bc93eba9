/*
 * Drives the login activity opened from the game's login call, with the server and game supplied
 * fresh by the Sdk.Game rule. The tests check the login message sent to Unity, the form's
 * controls, refused requests shown in a dialog, registration by name and by texted code, guest
 * entry, password reset, and the saved-account list filled from PrefsUtil.ACCOUNTS.
 */
package com.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import channelserver.ChannelServer;

import com.jaldabex.mygs.Bt51wanActivity;
import com.sdk.request.SdkConfig;
import com.sdk.ui.FindPasswordView;
import com.sdk.ui.LoginView;
import com.sdk.ui.RegisterView;
import com.sdk.ui.FloatView;
import com.sdk.util.PrefsUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Sdk;

/** The login screens, each run from Unity's login call with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final Sdk.Game started = new Sdk.Game();
	private ChannelServer server;
	private Bt51wanActivity game;

	@Before
	public void setUp() {
		server = started.server;
		game = started.controller.get();
	}

	/**
	 * Scans from the newest message backwards so the most recent login wins; returns null if there
	 * has been none.
	 */
	private static String lastLogin() {
		List<String> messages = Sdk.unityMessages();
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).startsWith("EntryObject.ReceiveSDKMessage(login_success")) {
				return messages.get(i);
			}
		}
		return null;
	}

	/**
	 * Fills the first two inputs in view order with the name and password, then clicks view 101;
	 * it returns without waiting for the reply.
	 */
	private MLoginActivity typeLogin(String name, String password) {
		MLoginActivity screen = Sdk.openLogin(game);
		List<EditText> fields = Sdk.inputs(screen.getWindow().getDecorView());
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		Sdk.click(screen, 101);
		return screen;
	}

	@Test
	public void registeredAccountLogsInAndUnityGetsTheLogin() throws Exception {
		// Creates the account first, so the typed login has something to match.
		Sdk.registerAndLogin(game, "player1", "secret1");
		MLoginActivity screen = typeLogin("player1", "secret1");
		Sdk.waitFor(() -> screen.isFinishing());
		String login = lastLogin();
		// login_success$gameID$channel$sid$uid$expand, the expand being sessid|time
		String[] parts = login.substring(login.indexOf('(') + 1, login.length() - 1).split("\\$");
		assertEquals(6, parts.length);
		assertEquals("1001", parts[1]);
		assertEquals("miyunormal", parts[2]);
		// parts[3] must be exactly 20 digits, and parts[4] the uid 10001, the first account on a
		// fresh server.
		assertTrue(parts[3].matches("[0-9]{20}"));
		assertEquals("10001", parts[4]);
		assertTrue(parts[5].startsWith(SdkConfig.sessionId + "|"));
		// After a login the float view must be visible over the game.
		assertEquals(View.VISIBLE, FloatView.getInstance(game).getVisibility());
	}

	@Test
	public void formsShowTheirTitleAndBackArrowAndMaskPasswords() {
		MLoginActivity screen = Sdk.openLogin(game);
		assertTrue(Sdk.texts(Sdk.content(screen)).contains("用户登录"));
		EditText password = Sdk.inputs(Sdk.content(screen)).get(1);
		// Starts masked; clicking view 124 must switch it to a visible password.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		Sdk.click(screen, 124);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

		Sdk.click(screen, 102);
		ImageView back = screen.findViewById(116);
		assertNotNull(back.getDrawable());
		back.performClick();
		// Clicking 102 and then the back image 116 must bring back the LoginView.
		assertTrue(Sdk.content(screen) instanceof LoginView);

		Sdk.click(screen, 104);
		Sdk.click(screen, 112);
		EditText newPassword = Sdk.inputs(Sdk.content(screen)).get(1);
		Sdk.click(screen, 124);
		Sdk.click(screen, 124);
		// Two clicks flip the variation twice, so the check masks with TYPE_MASK_CLASS and
		// compares only the text class.
		assertEquals(InputType.TYPE_CLASS_TEXT, newPassword.getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Sdk.registerAndLogin(game, "player1", "secret1");
		// Records the message count so the test can show that a refused login sends nothing new to
		// Unity.
		int logins = Sdk.unityMessages().size();
		MLoginActivity screen = typeLogin("player1", "wrong!!");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Sdk.dialogText().contains("密码错误"));
		assertFalse(screen.isFinishing());
		assertEquals(logins, Sdk.unityMessages().size());
		// View 117 must close the dialog.
		ShadowDialog.getLatestDialog().findViewById(117).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void usernameRegistrationLogsInAndRemembersTheAccount() throws Exception {
		Sdk.registerAndLogin(game, "player2", "secret2");
		assertTrue(lastLogin().contains("$10001$"));
		// The password is saved under the account name in the ACCOUNTS file.
		assertEquals("secret2", PrefsUtil.getString(game, PrefsUtil.ACCOUNTS, "player2"));
	}

	@Test
	public void phoneRegistrationWithTheTextedCode() throws Exception {
		MLoginActivity screen = Sdk.openLogin(game);
		Sdk.click(screen, 104);
		RegisterView form = (RegisterView) Sdk.content(screen);
		form.getPhoneInput().setText("13800000001");
		// View 109 asks the server to text a code; the test waits until the server has recorded
		// one, then types it.
		Sdk.click(screen, 109);
		Sdk.waitFor(() -> server.lastSms("13800000001") != null);
		form.getCodeInput().setText(server.lastSms("13800000001"));
		Sdk.click(screen, 104);
		Sdk.waitFor(() -> screen.isFinishing());
		assertTrue(lastLogin().contains("$10001$"));
		// getString returns "" for a missing key, so a non-empty value shows the phone account was
		// saved, even though no password was typed.
		assertFalse(PrefsUtil.getString(game, PrefsUtil.ACCOUNTS, "13800000001").isEmpty());
	}

	@Test
	public void visitorEntersDirectly() throws Exception {
		MLoginActivity screen = Sdk.openLogin(game);
		Sdk.click(screen, 111);
		Sdk.waitFor(() -> screen.isFinishing());
		assertTrue(lastLogin().contains("$10001$"));
		// Only the guest account is saved, and getKeys returns keys sorted, so the list prints as
		// [guest10001].
		assertEquals("[guest10001]", PrefsUtil.getKeys(game, PrefsUtil.ACCOUNTS).toString());
	}

	@Test
	public void passwordResetThenLogsInWithTheNewPassword() throws Exception {
		// Reuses the phone registration so the number already has an account before the reset.
		phoneRegistrationWithTheTextedCode();
		int logins = Sdk.unityMessages().size();
		MLoginActivity screen = Sdk.openLogin(game);
		Sdk.click(screen, 102);
		FindPasswordView form = (FindPasswordView) Sdk.content(screen);
		form.getPhoneInput().setText("13800000001");
		Sdk.click(screen, 109);
		Sdk.waitFor(() -> server.lastSms("13800000001") != null);
		form.getCodeInput().setText(server.lastSms("13800000001"));
		form.getNewPasswordInput().setText("newpass1");
		Sdk.click(screen, 110);
		Sdk.waitFor(() -> screen.isFinishing());
		// The reset must end in a new login message.
		assertTrue(Sdk.unityMessages().size() > logins);
		// The saved password must be replaced by the new one.
		assertEquals("newpass1", PrefsUtil.getString(game, PrefsUtil.ACCOUNTS, "13800000001"));
	}

	@Test
	public void savedAccountListFillsTheForm() throws Exception {
		Sdk.registerAndLogin(game, "player3", "secret3");
		MLoginActivity screen = Sdk.openLogin(game);
		Sdk.click(screen, 105);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		// View 105 opens a popup listing the saved accounts; with only player3 registered it must
		// hold exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		List<EditText> fields = Sdk.inputs(screen.getWindow().getDecorView());
		assertEquals("player3", fields.get(0).getText().toString());
		assertEquals("secret3", fields.get(1).getText().toString());
		// Picking a row must close the popup.
		assertFalse(popup.isShowing());

		fields.get(0).setText("");
		ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		ImageView icon = (ImageView) row.getChildAt(1);
		assertNotNull(icon.getDrawable());
		// The row's icon must refill the name even after the name field has been cleared.
		icon.performClick();
		assertEquals("player3", fields.get(0).getText().toString());
	}

	/**
	 * Clicks a view, waits for a dialog, reads its text, then dismisses it; it asserts the screen
	 * stayed open.
	 */
	private String failure(MLoginActivity screen, int id) throws Exception {
		Sdk.click(screen, id);
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		String text = Sdk.dialogText();
		ShadowDialog.getLatestDialog().dismiss();
		// Resetting means the next call waits for a new dialog instead of finding this one.
		ShadowDialog.reset();
		assertFalse(screen.isFinishing());
		return text;
	}

	@Test
	public void refusedRequestsShowTheReason() throws Exception {
		Sdk.registerAndLogin(game, "player4", "secret4");
		MLoginActivity screen = Sdk.openLogin(game);
		Sdk.click(screen, 104);
		Sdk.click(screen, 112);
		List<EditText> fields = Sdk.inputs(screen.getWindow().getDecorView());
		fields.get(0).setText("player4");
		fields.get(1).setText("another1");
		// Registering a name that already exists must be refused with the server's message.
		assertTrue(failure(screen, 121).contains("该账号已被注册"));

		Sdk.click(screen, 116);
		Sdk.click(screen, 104);
		RegisterView phone = (RegisterView) Sdk.content(screen);
		phone.getPhoneInput().setText("13800000002");
		Sdk.click(screen, 109);
		Sdk.waitFor(() -> server.lastSms("13800000002") != null);
		String stale = server.lastSms("13800000002");
		// Asking again makes the server text a new code; the test waits until the recorded code
		// differs, and the first one must then be refused.
		Sdk.click(screen, 109);
		Sdk.waitFor(() -> !stale.equals(server.lastSms("13800000002")));
		phone.getCodeInput().setText(stale);
		assertTrue(failure(screen, 104).contains("验证码错误"));

		server.stop();
		// With the server stopped, the request cannot connect, and the dialog must show the
		// network failure message.
		assertTrue(failure(screen, 104).contains("网络连接失败"));
	}
}
