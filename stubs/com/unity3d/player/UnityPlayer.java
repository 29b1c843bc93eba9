package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project). A message
 * for a game object is not delivered to any scene; it is logged under the tag "Unity" so that a
 * run can read what the game was sent.
 */
public class UnityPlayer {
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs; Unity would call that method on the named game object.
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
