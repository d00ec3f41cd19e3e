// Stand-in for the Unity engine: a message to the game's scripts is written to the log. A game brings the real one.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(\"" + arg + "\")");
    }
}
