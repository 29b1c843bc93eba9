/*
 * Prints each step of a Unity host session: the name of each method called, every new message the
 * game sends, and the class of the screen that login opens. The printed counter keeps each print
 * call to messages not shown before.
 */
package com.jaldabex.mygs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import channelserver.ChannelServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Sdk;

/**
 * Starts the game shell as a device would (the manifest's application, then the launcher
 * activity) against the channel server stand-in, and plays Unity's part: it calls initSDK and
 * login by name and prints every message the game is sent. Run: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Counts messages already printed; it only ever grows, so each print() starts where the last
	 * one stopped.
	 */
	private int printed;

	@Test
	public void run() throws Exception {
		ChannelServer server = Sdk.startServer();
		Bt51wanActivity game = Robolectric.buildActivity(Bt51wanActivity.class).setup().get();
		call(game, "initSDK");
		// initSDK answers asynchronously, so the test waits for the first message before printing.
		Sdk.waitFor(() -> !Sdk.unityMessages().isEmpty());
		print();
		call(game, "login");
		print();
		// The login call must have started an activity; this reads the intent it used.
		Intent screen = shadowOf(game).getNextStartedActivity();
		System.out.println("login screen opened: " + screen.getComponent().getClassName());
		server.stop();
	}

	private void call(Bt51wanActivity game, String method) throws Exception {
		System.out.println("Unity calls " + method);
		// getMethod finds only public methods with no parameters, so renaming a bridge method
		// makes this throw NoSuchMethodException.
		Bt51wanActivity.class.getMethod(method).invoke(game);
		// The condition holds at once, so any wait here comes only from Sdk.waitFor itself.
		Sdk.waitFor(() -> true);
	}

	private void print() {
		List<String> messages = Sdk.unityMessages();
		for (; printed < messages.size(); printed++) {
			System.out.println("UnitySendMessage " + messages.get(printed));
		}
	}
}
