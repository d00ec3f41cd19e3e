// Stand-in for the vivo ad SDK: start-up and hot splash are logged, no ad service is behind them. A game brings the real SDK.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.Log;

public class VivoAdManager {
    private static final String TAG = "VivoAdManager";
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mediaId) {
        Log.i(TAG, "init media=" + mediaId);
    }

    public void enableHotSplash(Context context, String posId, int orientation) {
        Log.i(TAG, "enableHotSplash posId=" + posId + " orientation=" + orientation);
    }
}
