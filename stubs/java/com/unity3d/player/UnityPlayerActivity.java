// Stand-in for the game engine's player activity: the game's launcher activity that a notification's tap opens.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's activity starts the player.
 */
public class UnityPlayerActivity extends Activity {
}
