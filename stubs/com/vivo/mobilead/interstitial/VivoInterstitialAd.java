// Stand-in for the vivo ad SDK's interstitial ad: no ad service is behind it. Without a position id it fails;
// with one, it is ready on the main thread, and a show is watched and closed. A game brings the real SDK.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        Log.i("VivoInterstitialAd", "load posId=" + params.posId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (params.posId == null || params.posId.isEmpty())
                    listener.onAdFailed(new VivoAdError("interstitial position id is missing"));
                else
                    listener.onAdReady();
            }
        });
    }

    public void showAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClosed();
            }
        });
    }
}
