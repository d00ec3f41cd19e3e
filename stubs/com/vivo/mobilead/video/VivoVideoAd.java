// Stand-in for the vivo ad SDK's plain rewarded video: no ad service is behind it. Without a position id it fails;
// with one, it loads on the main thread, and a show is watched to the end and closed. A game brings the real SDK.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("VivoVideoAd", "loadAd posId=" + params.posId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (params.posId == null || params.posId.isEmpty())
                    listener.onAdFailed("video position id is missing");
                else
                    listener.onAdLoad();
            }
        });
    }

    public void showAd(Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
                listener.onVideoCompletion();
                listener.onVideoCloseAfterComplete();
            }
        });
    }
}
