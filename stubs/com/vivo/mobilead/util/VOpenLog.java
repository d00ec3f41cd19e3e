// Stand-in for the vivo ad SDK's log: writes to Android's log once enabled. A game brings the real SDK.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    private static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled)
            Log.d(tag, msg);
    }
}
