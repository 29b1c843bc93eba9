/*
 * Lets the tests play the game's side of the SDK. It starts ChannelServer on the port named in the
 * SDK settings, builds and initialises Bt51wanActivity, and opens the screens the SDK asks for. It
 * also clicks views, reads text and fields from them, and logs a player in through the login
 * screen. SDK requests answer on other threads, so waitFor is how the tests move forward: it idles
 * the main looper and polls. Messages sent to Unity are read back from the log under
 * UnityPlayer.TAG. Static SDK state survives between tests, so initGame clears it first.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import channelserver.ChannelServer;

import com.jaldabex.mygs.Bt51wanActivity;
import com.sdk.activity.MLoginActivity;
import com.sdk.ui.FloatView;
import com.u8.sdk.SDKTools;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Helpers shared by the tests: the server stand-in, waiting, and the game's side of the bridge. */
public final class Sdk {
	private Sdk() {
	}

	/** Around each test: the server stand-in, and the game initialised against it. */
	public static class Game extends ExternalResource {
		public ChannelServer server;
		public ActivityController<Bt51wanActivity> controller;

		@Override
		protected void before() throws Throwable {
			// The server starts before the game so that initGame's init request has something to
			// answer it.
			server = startServer();
			controller = initGame();
		}

		@Override
		protected void after() {
			// Stopping frees the port for the next test's server, which binds the same one.
			server.stop();
		}
	}

	/** The stand-in, on the port that the settings' server address names. */
	public static ChannelServer startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The port comes from the settings' server URL, so the SDK's requests land here. A URL
		// without a port gives -1, so the settings must name one.
		String server = SDKTools.getSettings(app).getProperty("server");
		ChannelServer channelServer = new ChannelServer(URI.create(server).getPort());
		channelServer.start();
		return channelServer;
	}

	/** Runs the main looper until condition holds; requests answer on other threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The timeout is ten seconds in all. The condition is checked after each idle, so one that
		// already holds returns without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep gives request threads time to post their answers between idles.
			Thread.sleep(20);
		}
	}

	/** What the game was sent, as "object.method(message)". */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		// Every log line under the tag is read in order, so a message sent twice is listed twice;
		// unityGot only asks whether any line matches.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static boolean unityGot(String message) {
		return unityMessages().contains(message);
	}

	/** The game activity after Unity's initSDK call has been answered. */
	public static ActivityController<Bt51wanActivity> initGame() throws Exception {
		// This must run before the activity is built, or a ball and a logged-in flag from an
		// earlier test would carry over.
		resetFloatView();
		ActivityController<Bt51wanActivity> game = Robolectric.buildActivity(Bt51wanActivity.class).setup();
		game.get().initSDK();
		// Returns only once Unity has been told init_success, and fails after waitFor's ten
		// seconds.
		waitFor(() -> unityGot("EntryObject.ReceiveSDKMessage(init_success)"));
		return game;
	}

	/** Starts the activity that from asked for last, as Android would. */
	public static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// Looks first at the activity's own started intents, then at the application's, since a
		// start can go through either context.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// Fails at once if the next start is a different screen. If neither context has a started
		// intent, intent.getComponent() throws NullPointerException.
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static MLoginActivity openLogin(Bt51wanActivity game) {
		game.login();
		// Idling runs anything login posted to the main looper, so the start is recorded before
		// startNext looks for it.
		ShadowLooper.idleMainLooper();
		return startNext(game, MLoginActivity.class);
	}

	/**
	 * Each test makes its own activities, so the ball of an earlier test (a static instance, with
	 * a thread that never ends) is stopped and dropped, and the SDK is logged out.
	 */
	@SuppressWarnings("deprecation")
	public static void resetFloatView() throws Exception {
		// Both instance and hideThread are read by reflection. If old is non-null, its hideThread
		// must be non-null too, or the stop call below throws NullPointerException.
		Field instance = FloatView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		FloatView old = (FloatView) instance.get(null);
		if (old != null) {
			Field thread = FloatView.class.getDeclaredField("hideThread");
			thread.setAccessible(true);
			((Thread) thread.get(old)).stop();
			instance.set(null, null);
		}
		// MSDK.logined is cleared too, so the next test's login starts from logged out.
		Field logined = com.sdk.common.MSDK.class.getDeclaredField("logined");
		logined.setAccessible(true);
		logined.set(null, false);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The view the activity shows. */
	public static View content(Activity activity) {
		// The first child of android.R.id.content is the layout the activity set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The text fields under root, in layout order. */
	public static List<EditText> inputs(View root) {
		List<EditText> inputs = new ArrayList<EditText>();
		collect(root, EditText.class, inputs);
		return inputs;
	}

	/** All the text the latest dialog shows. */
	public static String dialogText() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** All the text under root, a line each. */
	public static String texts(View root) {
		List<TextView> views = new ArrayList<TextView>();
		collect(root, TextView.class, views);
		StringBuilder text = new StringBuilder();
		for (TextView view : views) {
			text.append(view.getText()).append('\n');
		}
		return text.toString();
	}

	/**
	 * The walk is depth-first, parent before children, so matches come in layout order. A matching
	 * view that is also a group is both added and searched.
	 */
	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/** Registers name through the login screen's username form, which logs it in. */
	public static void registerAndLogin(Bt51wanActivity game, String name, String password) throws Exception {
		MLoginActivity screen = openLogin(game);
		// Clicks views 104 and then 112, in that order, to reach the form. If either id is absent,
		// findViewById gives null and the click throws.
		click(screen, 104);
		click(screen, 112);
		// The first two text fields in layout order are taken as the name and the password.
		List<EditText> fields = inputs(screen.getWindow().getDecorView());
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		click(screen, 121);
		// The login screen finishing is the only signal awaited; if it never finishes, waitFor
		// fails after ten seconds.
		waitFor(() -> screen.isFinishing());
	}
}
