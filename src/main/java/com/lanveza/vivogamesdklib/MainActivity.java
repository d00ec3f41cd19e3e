/*
 * Bridges a Unity game to the vivo union and ad SDKs through static methods: each posts its work
 * to the UI thread of the one activity held in mContext, and SDK listeners answer by updating
 * static ready and loading flags or by sending a reward message to Unity. Interstitial and
 * reward-video ads share one cycle: load, wait for a ready callback that sets a flag, show and
 * clear the flag, then load again once the ad closes. onCreate must run before any static method,
 * because every one of them dereferences mContext.
 */
package com.lanveza.vivogamesdklib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    private static final String TAG = "SochoOppoSdk";

    //声明Activity对象
    private static Activity mContext;

    //声明Banner
    // 广告容器：
    private static RelativeLayout mAdContainer;
    private static String banner_id = "";


    //声明广告对象
    private static int interAdCnt = 0;
    /**
     * Set by the interstitial listener's onAdReady and cleared on show, on failure and whenever a
     * new load starts, so it marks an interstitial that has loaded but not yet been shown.
     */
    public static boolean isInterstitialAdReady = false;
    private static boolean isInterAdLoading = false;
    /**
     * Cleared only by the type-0 video listener, while loadVideo reads and sets isVideoLoading
     * instead.
     */
    private static boolean isVideoAdLoading = false;
    private static VivoInterstitialAd mVivoInterstitialAd;
    //原生视频广告
    public static boolean isUnifiedVideoReady = false;
    private static UnifiedVivoRewardVideoAd mUnifiedVivoVideoAd;
    //普通视频广告
    public static boolean isVideoReady = false;
    private static VivoVideoAd mVivoVideoAd;
    //视频广告类型 0=普通视频 1=原生视频
    private static int mVideoType = 1;
    /**
     * Guard for loadVideo: set when a request starts and cleared by the unified listener's ready,
     * failure, show, click and close callbacks.
     */
    private static boolean isVideoLoading = false;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    static final int FETCH_TIME_OUT = 3000;
    public static final String SPLASH_POS_ID = "23213";
    private static final String APP_TITLE = "HEYTAP广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化数据
        mContext = this;
        // The shown code only ever assigns 1 here, so the unified reward-video path is the one
        // that loadVideo, playVideo and the readiness checks take.
        mVideoType = 1;

        // Runtime permission prompts exist only from API 23 on; on older systems the manifest
        // grant is enough, so requestPermission does nothing there.
        requestPermission();
    }

    /**
     * 动态请求应用所需权限
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    // 权限请求结果处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the one passed to requestPermissions. Any other code or any
        // denied result sends the user to this app's settings page and closes the activity, so the
        // game cannot run without storage access.
        if (requestCode != 1 || !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false at the first denied entry; an empty results array, which the platform can
     * deliver when a request is interrupted, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static void initSdk(String c, String d, String e, String f, String def) {
        // Only the debug flag varies between the two init calls, so MyApplication.game_app_id and
        // game_app_isDebug must be set before Unity calls this; the five string arguments are not
        // used.
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                printStatusMsg("onCreate4444.");
                printStatusMsg("onCreate5555.");
                if (MyApplication.game_app_isDebug) {
                    VivoUnionSDK.initSdk(mContext, MyApplication.game_app_id, true);
                } else {
                    VivoUnionSDK.initSdk(mContext, MyApplication.game_app_id, false);
                }
                printStatusMsg("onCreate initVideoinitVideo.rewarded_video_id" + MyApplication.game_adId_video + ",,interstitial_id=" + MyApplication.game_adId_chaping + ",MyApplication.game_app_id=" + MyApplication.game_app_id);
            }
        });
    }

    /**
     * Reads a string entry from the application's manifest meta-data. If the app has no meta-data
     * block, the null metaData throws, the exception is caught and null is returned, the same
     * result as a missing key.
     */
    public static String getMetaValue(String metaKey) {
        try {
            return mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(metaKey, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void destroyBannerAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public static void initBannerAd(int d) {}
    //=====================================开始插屏广告
    public static void initInterAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public static void loadInterstitialAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                printStatusMsg("onCreate initVideoinitVideo.rewarded_video_id" + MyApplication.game_adId_video + ",,interstitial_id=" + MyApplication.game_adId_chaping);
                // The interstitial is built from MyApplication.game_adId_chaping, so that id must
                // be set before the first load.
                InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(MyApplication.game_adId_chaping);
                BackUrlInfo backUrlInfo = new BackUrlInfo(
                        "vivobrowser://browser.vivo.com", "testabcdteststststststtsst"
                );
                builder.setBackUrlInfo(backUrlInfo);
                mVivoInterstitialAd = new VivoInterstitialAd(mContext , builder.build(), mInterstitialAdListener);
                // The ready flag is cleared after load() is called, so until onAdReady fires the
                // interstitial reads as not ready.
                mVivoInterstitialAd.load();
                //恢复加载广告状态
                isInterstitialAdReady = false;
            }
        });
    }

    public static void showInterstitialAd() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before showAd so a second call made during display cannot
                // show the same ad again.
                if (isInterstitialAdReady) {
                    showTip("showInterstitialAd");
                    isInterstitialAdReady = false;
                    if (mVivoInterstitialAd != null) {
                        mVivoInterstitialAd.showAd();
                    }
                } else {
                    // When nothing is ready, this call only starts a load and shows nothing; the
                    // game must call again after onAdReady has set the flag.
                    loadInterstitialAd();
                }
            }
        });
    }

    /**
     * Drives the interstitial cycle: onAdReady makes an ad showable and resets interAdCnt, failure
     * leaves it unready, and onAdClosed starts the next load so an ad is usually waiting for the
     * next call.
     */
    private static IAdListener mInterstitialAdListener = new IAdListener(){
        @Override
        public void onAdShow() {
            Log.v(TAG, "onAdShow");
            isInterAdLoading = false;
            showTip("广告展示成功");
        }

        @Override
        public void onAdFailed(VivoAdError errorCode) {
            Log.v(TAG, "reason: "+ errorCode);
            showTip("广告加载失败："+errorCode.getErrorMsg());
            isInterstitialAdReady = false;
            isInterAdLoading = false;
        }

        @Override
        public void onAdReady() {
            Log.v(TAG, "onAdReady");
            isInterstitialAdReady = true;
            isInterAdLoading = false;
            interAdCnt = 0;
        }

        @Override
        public void onAdClick() {
            Log.v(TAG, "onAdClick");
            isInterAdLoading = false;
            showTip("广告被点击");
        }

        @Override
        public void onAdClosed() {
            Log.v(TAG, "onAdClosed");
            showTip("广告关闭");
            isInterAdLoading = false;
            loadInterstitialAd();
        }

    };

    //=====================================开始视频广告
    public static void initVideo(String b) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        printStatusMsg("onCreate initVideoinitVideo.");
    }

    public static void loadVideo() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // An unfinished request makes repeated calls no-ops, so many quick playVideo
                // attempts cannot stack up loads.
                if (isVideoLoading) {
                    printStatusMsg("isVideoLoading.");
                    return;
                }
                // This second guard looks only at the unified ad, skipping the request when one is
                // already loaded and still unshown.
                if (mUnifiedVivoVideoAd != null && isUnifiedVideoReady) {
                    printStatusMsg("isUnifiedVideoReady.mUnifiedVivoVideoAd != null");
                    return;
                }
                isVideoLoading = true;
                // Hardware acceleration is switched on for the activity window before the ad
                // object is created and loaded.
                mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

                if (mVideoType == 0) {
                    VideoAdParams.Builder builder = new VideoAdParams.Builder(MyApplication.game_adId_video);
                    mVivoVideoAd = new VivoVideoAd(mContext, builder.build(), mVideoAdListener);
                    mVivoVideoAd.loadAd();
                } else {
                    AdParams.Builder builder = new AdParams.Builder(MyApplication.game_adId_video);
                    // A new ad object replaces any earlier one on each load, and the media
                    // listener must be attached before loadAd so that playback and completion
                    // callbacks reach mediaListener.
                    mUnifiedVivoVideoAd = new UnifiedVivoRewardVideoAd(mContext, builder.build(), mUnifiedVideoAdListener);
                    mUnifiedVivoVideoAd.setMediaListener(mediaListener);
                    mUnifiedVivoVideoAd.loadAd();

                }

                printStatusMsg("onCreate initVideoinitVideo.rewarded_video_id" + MyApplication.game_adId_video + ",,interstitial_id=" + MyApplication.game_adId_chaping);
                printStatusMsg("请求加载视频广告.");
            }
        });
    }

    // 播放视频广告
    public static void playVideo() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // With type 1 and a loaded unified ad, the ad is shown and isUnifiedVideoReady
                // drops to 0 at once, so isVideoReady() reports 0 until the next onAdReady.
                if (mVideoType == 0) {
                    if (mVivoVideoAd != null && isVideoReady) {
                        mVivoVideoAd.showAd(mContext);
                        isVideoReady = false;
                    } else {
                        showTip2("暂无广告,请稍等");
                        loadVideo();
                    }
                } else {
                    if (mUnifiedVivoVideoAd != null && isUnifiedVideoReady) {
                        mUnifiedVivoVideoAd.showAd(mContext);
                        isUnifiedVideoReady = false;
                    } else {
                        // showTip2 is not gated by the debug flag, so players always see this
                        // message while a new load is started.
                        showTip2("暂无广告,请稍等");
                        loadVideo();
                    }
                }
            }
        });
    }

    /**
     * Returns 1 or 0 for the Unity side. It reflects the ad of the current mVideoType, and only
     * when both the object and the flag are set.
     */
    public static int isVideoReady() {
        if (mVideoType == 0 ? mVivoVideoAd != null && isVideoReady : mUnifiedVivoVideoAd != null && isUnifiedVideoReady) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int isInterReady() {
        // Checks both the object and the flag, so after onDestroy clears mVivoInterstitialAd this
        // reports 0 even if the flag is still set.
        if (mVivoInterstitialAd != null && isInterstitialAdReady) {
            return 1;
        } else {
            return 0;
        }
    }

    private static void loadInterAdTemp() {
    }

    private void closeAndroidPDialog(){
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart of the BaseActivity tip helpers: toasts through mContext and only while
     * MyApplication.game_app_isDebug is set.
     */
    protected static void showTip(String msg) {
        if (MyApplication.game_app_isDebug)
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected static void showTip2(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null messages are dropped, and logging happens only in debug mode.
     */
    private static void printStatusMsg(String msg) {
        if (msg != null) {
            if (MyApplication.game_app_isDebug)
                Log.d(TAG, msg);
        }
    }

    public static void quitGame() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // The union SDK shows its own exit flow; confirming finishes this activity, while
                // cancelling leaves the game running.
                VivoUnionSDK.exit(mContext, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        mContext.finish();
                    }

                    @Override
                    public void onExitCancel() {

                    }
                });
            }
        });
    }

    /**
     * Reads the flag alone, unlike isInterReady, so it can still report 1 after onDestroy has
     * dropped the ad object.
     */
    public static int isInterAdReady(){
        return isInterstitialAdReady ? 1 : 0;
    }

    /**
     * Flag only, for the current mVideoType; unlike isVideoReady it does not check the ad object.
     */
    public static int isVideoAdReady(){
        return (mVideoType == 0 ? isVideoReady : isUnifiedVideoReady) ? 1 : 0;
    }

    /**
     * Listener for the type-0 video ad: load success sets isVideoReady, and every failure,
     * completion or close path clears it, with both close paths starting a new load.
     */
    private static VideoAdListener mVideoAdListener = new VideoAdListener() {
        /**
         * 视频素材加载完成，此时调用后可播放视频
         */
        @Override
        public void onAdLoad() {
            showTip("广告请求成功");
            Log.v(TAG, "onAdLoad");
            // playVideo reads this flag together with mVivoVideoAd being non-null before it shows
            // the type-0 ad.
            isVideoReady = true;
            isVideoAdLoading = false;
        }

        /**
         * 视频加载失败
         */
        @Override
        public void onAdFailed(String msg) {
            isVideoReady = false;
            isVideoAdLoading = false;
            showTip("广告请求失败："+msg);
            Log.v(TAG, "onAdFailed");
        }

        /**
         * 开始播放回调
         */
        @Override
        public void onVideoStart() {
            Log.v(TAG, "onVideoStart");
        }

        /**
         * 视频播放完成回调，通知 Unity 发放奖励
         */
        @Override
        public void onVideoCompletion() {
            // 播放完成后调用脚本方法
            UnityPlayer.UnitySendMessage("SochoSdk", "WatchVideoSuccess","");
            isVideoAdLoading = false;
            isVideoReady = false;
            showTip("视频播放完成，奖励发放成功");
            Log.v(TAG, "onVideoCompletion");
        }

        /**
         * 视频播放尚未完成时被关闭，重新加载视频广告
         */
        @Override
        public void onVideoClose(int color) {
            isVideoAdLoading = false;
            isVideoReady = false;
            // Reloading as soon as the ad closes lets the next playVideo find a loaded ad instead
            // of only starting a request.
            loadVideo();
            showTip("视频播放被用户中断");
            Log.v(TAG, "onVideoClose");
        }

        @Override
        public void onVideoCloseAfterComplete() {
            isVideoAdLoading = false;
            isVideoReady = false;
            loadVideo();
            showTip("视频播放完成，回到游戏界面");
            Log.v(TAG, "onVideoCloseAfterComplete");
        }

        /**
         * 视频播放错误回调
         */
        @Override
        public void onVideoError(String msg) {
            isVideoReady = false;
            Log.v(TAG, "onVideoError");
            showTip("视频播放错误："+msg);
        }

        /**
         * 广告请求过于频繁
         */
        @Override
        public void onFrequency() {
            isVideoReady = false;
            isVideoAdLoading = false;
            showTip("广告请求过于频繁");
            Log.v(TAG, "onFrequency");
        }

        /**
         * 网络异常
         */
        @Override
        public void onNetError(String msg) {
            isVideoReady = false;
            isVideoAdLoading = false;
            showTip(msg);
            Log.v(TAG, "onNetError");
        }

        /**
         * 广告请求超过限定次数
         */
        @Override
        public void onRequestLimit() {
            Log.v(TAG, "onRequestLimit");
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the static ad references so the object-checking readiness methods report 0
        // afterwards; the ready flags themselves keep their values.
        if (null != mVivoInterstitialAd){
            mVivoInterstitialAd = null;
        }
        if (null != mUnifiedVivoVideoAd){
            mUnifiedVivoVideoAd = null;
        }
        if (null != mVivoVideoAd) {
            mVivoVideoAd = null;
        }
        super.onDestroy();
    }

    /**
     *
     * 原生 视频广告
     */
    private static UnifiedVivoRewardVideoAdListener mUnifiedVideoAdListener = new UnifiedVivoRewardVideoAdListener() {

        /**
         * 广告关闭时触发回调
         */
        @Override
        public void onAdClose() {
            // Closing the ad clears both the ready and the loading flags before loadVideo runs, so
            // its guards let the new request through.
            Log.i(TAG, "onAdClose");
            isUnifiedVideoReady = false;
            isVideoLoading = false;
            loadVideo();
            showTip("广告被关闭");
        }

        /**
         * 广告显示时触发回调
         */
        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
            isVideoLoading = false;
            showTip("广告展示成功");
        }

        /**
         * 广告被点击时触发回调
         */
        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
            isVideoLoading = false;
            showTip("广告被点击");
        }

        /**
         * 广告加载失败时触发回调
         * @param error 错误码及错误信息
         */
        @Override
        public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError error) {
            Log.i(TAG, "onAdFailed:"+ error.toString());
            // On failure nothing reloads by itself, so the next load happens only when the game
            // calls loadVideo or playVideo.
            isUnifiedVideoReady = false;
            isVideoLoading = false;

        }

        /**
         * 广告加载成功时触发回调
         */
        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdReady");
            // Together with a non-null mUnifiedVivoVideoAd this flag is what isVideoReady() and
            // playVideo treat as showable.
            isUnifiedVideoReady = true;
            isVideoLoading = false;
            showTip("广告加载成功");
        }

    };

    /**
     * Playback events for the unified ad, attached in loadVideo. Only its completion callback
     * grants the reward to Unity, while the close event that triggers the reload comes from
     * mUnifiedVideoAdListener.
     */
    private static MediaListener mediaListener = new MediaListener() {
        /**
         * 视频缓冲完成，开始播放时回调
         */
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
            showTip("开始播放视频广告");
        }

        /**
         * 视频暂停时回调
         */
        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause....");

        }

        /**
         * 视频继续播放时回调
         */
        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay....");

        }

        /**
         * 视频播放错误回调
         * @param error 错误码及错误信息
         */
        @Override
        public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError error) {
            Log.i(TAG, "onVideoError:"+error.toString());
            showTip("视频播放错误");
        }

        /**
         * 视频播放完成回调
         */
        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion");

            // The next video is requested from onAdClose, once this ad is closed.
            showTip("视频播放完成");
            // The reward message goes to Unity every time playback completes, whatever the player
            // does afterwards, so the game should grant the reward only on receiving it.
            UnityPlayer.UnitySendMessage("SochoSdk", "WatchVideoSuccess","");
        }
    };
}
