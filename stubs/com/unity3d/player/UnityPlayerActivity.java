package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity (the engine is not part of this project). The
 * game's activity extends it; here it is a plain Activity with no engine behind it.
 */
public class UnityPlayerActivity extends Activity {
}
