// Stand-in for the vivo ad SDK's splash ad: no ad service is behind it. Without a position id it has no ad;
// with one, the ad is presented and dismissed on the main thread. A game brings the real SDK.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private boolean closed;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        Log.i("VivoSplashAd", "loadAd posId=" + params.posId + " title=" + params.appTitle + " desc=" + params.appDesc
                + " timeout=" + params.fetchTimeout + " orientation=" + params.orientation);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (closed)
                    return;
                if (params.posId == null || params.posId.isEmpty()) {
                    listener.onNoAD(new AdError("splash position id is missing"));
                    return;
                }
                listener.onADPresent();
                listener.onADDismissed();
            }
        });
    }

    public void close() {
        closed = true;
    }
}
