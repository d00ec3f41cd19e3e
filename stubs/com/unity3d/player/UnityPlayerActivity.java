// Stand-in for the Unity engine: the activity that hosts the game. A game brings the real one.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, so no Unity player view is created, unlike Unity's own activity.
 */
public class UnityPlayerActivity extends Activity {
}
