// Stand-in for the Unity engine's UnityPlayer: only the current activity that the plugin reads.
// In a game, Unity sets it; here the example and the tests do.
package com.unity3d.player;

import android.app.Activity;

/**
 * The real UnityPlayer is also the game's view.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
