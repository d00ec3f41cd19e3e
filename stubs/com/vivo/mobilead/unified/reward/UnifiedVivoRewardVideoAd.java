// Stand-in for the vivo ad SDK's unified rewarded video: no ad service is behind it. Without a position id it
// fails; with one, it is ready on the main thread, and a show is watched to the end and closed. A game brings the
// real SDK.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        Log.i("UnifiedVivoRewardVideoAd", "loadAd posId=" + params.posId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (params.posId == null || params.posId.isEmpty())
                    listener.onAdFailed(new VivoAdError("video position id is missing"));
                else
                    listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoCompletion();
                }
                listener.onAdClose();
            }
        });
    }
}
