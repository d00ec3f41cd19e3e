/*
 * Loads the app's manifest meta-data into public static fields once at process start, and other
 * classes such as SplashActivity read those fields. It then starts the vivo ad SDK and BaseLib,
 * may turn on the hot splash, and registers a lifecycle callback that tracks whether the app is in
 * the foreground. getMetaValue and both instance queries depend on onCreate having already run.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.vivo.ic.BaseLib;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class MyApplication extends Application {
    /**
     * Becomes true only when APP_GAME_DEBUG contains "debug"; it then turns on VOpenLog output.
     */
    public static Boolean	game_app_isDebug	= false;



    public static String	game_app_id	= "";	// 应用APPID

    public static String	game_app_debug		= "";
    public static String	game_app_media		= "";	// 媒体APPkey

    public static String	game_adId_splash	= "";	// 广告id

    public static String	game_adId_chaping	= "";	// 广告id

    public static String	game_adId_video		= "";	// 广告id

    public static String	game_splash_title	= "";	// 开屏标题
    public static String	game_splash_des		= "";	// 开屏描述

    /**
     * Read from APP_HOT_SPLASH; any value above 0 turns on the hot splash and is passed to the SDK
     * as is.
     */
    public static int screenOret =0;

    /**
     * Set in onCreate; getMetaValue dereferences it, so it must not be called before the
     * Application exists.
     */
    public static MyApplication myApp = null;
    private static AppActivityLifecycleCallbacks appActivityLifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;

        try {
            // Any exception here is caught, so the fields keep whatever was assigned before the
            // failure.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // getInt falls back to 0 when the key is missing, so the id then reads "0".
            game_app_id		 = bundle.getInt("APP_GAME_ID")+"";
            Log.d("vivosdk",game_app_id);
            // A missing key leaves these fields null rather than "", which is why the checks below
            // test both.
            game_app_media = bundle.getString("APP_GAME_MEDIA", null);
            game_adId_splash = bundle.getString("APP_ADID_SPLASH", null);
            game_adId_chaping = bundle.getString("APP_ADID_CHAPING", null);
            game_adId_video = bundle.getString("APP_ADID_VIDEO", null);

             game_splash_title = bundle.getString("APP_SPLASH_TITLE", "示例游戏");
             game_splash_des = bundle.getString("APP_SPLASH_DES", "快乐游戏 快乐生活");
             game_splash_des = bundle.getString("APP_SPLASH_DES", "快乐游戏 快乐生活");
            game_app_debug =  bundle.getString("APP_GAME_DEBUG", null);
            // A default of 0 leaves the hot splash off.
            screenOret =  bundle.getInt("APP_HOT_SPLASH",0);
        } catch (Exception e) {
            e.printStackTrace();
        }



		// For example, "release_debug" contains "debug" and turns debug mode on.
		if (game_app_debug != null && !game_app_debug.isEmpty()) {
            if(game_app_debug.contains("debug"))
                game_app_isDebug = true;
		}

		// =========媒体初始化
		if (game_app_media != null && !game_app_media.isEmpty()) {
			VivoAdManager.getInstance().init(this, game_app_media);
		}
		BaseLib.init(this, "");

		if(screenOret>0){
            VivoAdManager.getInstance().enableHotSplash(this, game_adId_splash, screenOret);
        }

		if(game_app_isDebug) {
			VOpenLog.setEnableLog(game_app_isDebug);
		}

        appActivityLifecycleCallbacks = new AppActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks);
    }

    /**
     * Re-reads the manifest on each call. It returns null when the key is missing, when the value
     * is not a String, or when any exception is caught.
     */
    public static String getMetaValue(String key) {
        String ret = null;
        try {
            PackageManager packageManager = myApp.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(myApp.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            ret = bundle.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * A null context is treated as landscape.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return true;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        Log.d("sdkvivo","orientation=="+orientation);
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isForceground() {
        return appActivityLifecycleCallbacks.mIsForceground;
    }

    /**
     * True only for the start that brought the app back from the background.
     */
    public boolean isProgressSwitch() {
        return appActivityLifecycleCallbacks.mIsProgressSwitch;
    }

    /**
     * Counts started activities. The counter moving from 0 to 1 marks a return to the foreground,
     * and falling back to 0 marks leaving it.
     */
    private class AppActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        private boolean mIsForceground = true;
        private boolean mIsProgressSwitch = false;
        private int mCounter = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A BaseActivity can opt out, and start and stop must be skipped in pairs or the
            // counter drifts.
            if (activity instanceof BaseActivity && !((BaseActivity) activity).needStatistics(true))
                return;

            ++mCounter;
            // Example: backgrounded, the counter is 0; the next start makes it 1 and sets both
            // flags; a second activity starting makes it 2 and clears the switch flag.
            if (!mIsForceground && mCounter == 1) {
                mIsForceground = true;
                mIsProgressSwitch = true;
            } else
                mIsProgressSwitch = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity instanceof BaseActivity && !((BaseActivity) activity).needStatistics(false))
                return;

            --mCounter;
            if (mIsForceground) {
                // Only the last counted stop moves the app to the background.
                if (mCounter == 0)
                    mIsForceground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }
}
