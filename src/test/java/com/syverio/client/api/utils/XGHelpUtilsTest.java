/*
 * Calls XGHelpUtils' helpers directly with the application context and checks what they return.
 * The tests cover HMAC-SHA1 as hex and building a signed request body. They also cover a saved
 * string and a saved flag, and numeric comparison. The rest cover finding and copying plugin
 * files, reading a static field by class and field name, and the naming rules for plugin files.
 */
package com.syverio.client.api.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XGHelpUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void signedBodyKeepsOrderAndSignsTheSortedPairs() throws Exception {
		// A fixed HMAC-SHA1 vector: the message comes first, then the key, and the digest comes
		// back as lowercase hex.
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
				XGHelpUtils.HmacSHA1EncryptByte("what do ya want for nothing?", "Jefe"));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		XGHelpUtils.addParam(params, "b", "2");
		// Empty and null values are passed to addParam, yet the body below holds only b and a.
		XGHelpUtils.addParam(params, "empty", "");
		XGHelpUtils.addParam(params, "none", null);
		XGHelpUtils.addParam(params, "a", "1");
		// The sign uses the key held in XGInfo, so the key must be set before the body is
		// generated.
		XGInfo.setXGAppKey("k3y");
		// The body keeps the pairs in the order they were added, b before a, and ends with sign.
		assertEquals("b=2&a=1&sign=126aa1dac3b200435c35e13cdf1cb11df6d30222",
				XGHelpUtils.generateSignRequestContent(params));
	}

	@Test
	public void preferencesAreSavedAndReadBack() {
		// A name never saved reads as "", not null. The flag defaults to false.
		assertEquals("", XGHelpUtils.getAppName(context, "type"));
		XGHelpUtils.saveAppName(context, "type", "game");
		assertEquals("game", XGHelpUtils.getAppName(context, "type"));
		assertFalse(XGHelpUtils.getOptAppName(context));
		XGHelpUtils.saveOptAppName(context, true);
		assertTrue(XGHelpUtils.getOptAppName(context));
	}

	@Test
	public void numbersAreComparedOnlyWhenBothAreNumbers() {
		// compare returns 1, 0 or -1 by numeric value, not text order: "10" is above "9" although
		// it sorts before it as text.
		assertEquals(1, XGHelpUtils.compare("10", "9"));
		assertEquals(0, XGHelpUtils.compare("7", "7"));
		assertEquals(-1, XGHelpUtils.compare("9", "10"));
		// When the second operand is not a number, the result here is -1.
		assertEquals(-1, XGHelpUtils.compare("9", "x"));
		assertEquals(1, XGHelpUtils.compare("1.5", "1"));
		// Decimals compare by value, so "2.0" equals "2" and 1.25 is below 1.3.
		assertEquals(0, XGHelpUtils.compare("2.0", "2"));
		assertEquals(-1, XGHelpUtils.compare("1.25", "1.3"));
		assertTrue(XGHelpUtils.isNum("12.5"));
		assertFalse(XGHelpUtils.isNum("1a"));
		assertFalse(XGHelpUtils.isNum(""));
		assertFalse(XGHelpUtils.isNum(null));
	}

	@Test
	public void filesAreFoundAndCopied() throws Exception {
		// A plugins folder holding no file does not count. Writing a.apk at the path getXGFile
		// gives makes it count.
		assertFalse(XGHelpUtils.isContainFile(context, "plugins"));
		File file = XGHelpUtils.getXGFile(context, "plugins", "a.apk");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		assertTrue(XGHelpUtils.isContainFile(context, "plugins"));

		File copy = new File(file.getParent(), "b.apk");
		XGHelpUtils.copyFile(file.getPath(), copy.getPath());
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(copy.toPath()));
		File none = new File(file.getParent(), "c.apk");
		// Copying from a missing source must neither throw nor create the target.
		XGHelpUtils.copyFile(new File(file.getParent(), "missing").getPath(), none.getPath());
		assertFalse(none.exists());
	}

	@Test
	public void publicFieldsLoadByName() {
		ClassLoader loader = getClass().getClassLoader();
		// loadFieldClass returns the static field's value, or null when the class or the field
		// cannot be found.
		assertEquals(Integer.MAX_VALUE, XGHelpUtils.loadFieldClass(loader, "java.lang.Integer", "MAX_VALUE"));
		assertNull(XGHelpUtils.loadFieldClass(loader, "no.such.Type", "X"));
		assertNull(XGHelpUtils.loadFieldClass(loader, "java.lang.Integer", "noSuchField"));
	}

	@Test
	public void pluginFileNamesFollowTheirKind() {
		// Kinds "channel" and "data" match names of the form syverio-kind-N.apk. Kind "other"
		// matches sdk_config.properties. A null name gives false.
		assertTrue(XGHelpUtils.isExitFile("syverio-channel-1.apk", "channel"));
		assertFalse(XGHelpUtils.isExitFile("syverio-data-1.apk", "channel"));
		assertTrue(XGHelpUtils.isExitFile("syverio-data-1.apk", "data"));
		assertTrue(XGHelpUtils.isExitFile("sdk_config.properties", "other"));
		assertFalse(XGHelpUtils.isExitFile("sdk_config.properties", "data"));
		assertFalse(XGHelpUtils.isExitFile(null, "data"));
		// Upgrade files carry an upgrade_ prefix. The properties file has no upgrade form.
		assertTrue(XGHelpUtils.isExitUpgradeFile("upgrade_syverio-channel-2.apk", "channel"));
		assertTrue(XGHelpUtils.isExitUpgradeFile("upgrade_syverio-data-2.apk", "data"));
		assertFalse(XGHelpUtils.isExitUpgradeFile("sdk_config.properties", "other"));
	}
}
