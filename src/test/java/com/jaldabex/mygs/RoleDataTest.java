/*
 * Submits role JSON through the game's submitExtraData and checks that data types 2 to 4 become
 * MSDK's current role under the event names createRole, enterServer and levelUp, with every field
 * carried over. Types 5 and 1 must leave that role as it was.
 */
package com.jaldabex.mygs;

import static org.junit.Assert.assertEquals;

import channelserver.ChannelServer;

import com.sdk.common.MSDK;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {
	/**
	 * Builds lenient JSON with unquoted keys and single quotes; roleLevel is quoted, so it travels
	 * as a string, and role(3, 30) gives dataType 3 with roleLevel '30'.
	 */
	private static String role(int type, int level) {
		return "{dataType:" + type + ",roleID:'r9',roleName:'阿福',roleLevel:'" + level
				+ "',serverID:3,serverName:'一区',moneyNum:500}";
	}

	@Test
	public void roleEventsBecomeTheSdksCurrentRole() throws Exception {
		ChannelServer server = Sdk.startServer();
		Bt51wanActivity game = Sdk.initGame().get();
		String[] events = { "createRole", "enterServer", "levelUp" };
		// Type 2 maps to events[0], createRole, and type 4 to levelUp, with levels 20, 30 and 40
		// in turn.
		for (int type = 2; type <= 4; type++) {
			game.submitExtraData(role(type, type * 10));
			Map<String, String> role = MSDK.getRole();
			assertEquals(events[type - 2], role.get("event"));
			assertEquals(String.valueOf(type * 10), role.get("roleLevel"));
			assertEquals("r9|阿福|3|一区|500", role.get("roleId") + "|" + role.get("roleName") + "|"
					+ role.get("serverId") + "|" + role.get("serverName") + "|" + role.get("moneyNum"));
		}
		game.submitExtraData(role(5, 99));
		game.submitExtraData(role(1, 99));
		// After types 5 and 1 with level 99, the role still shows 40 from the last levelUp, so
		// neither type may replace it.
		assertEquals("40", MSDK.getRole().get("roleLevel"));
		server.stop();
	}
}
