/*
 * Checks what MyApplication does at start and while running. It reads the manifest's application
 * meta-data into static fields and starts VivoAdManager and its hot splash. It tracks whether any
 * activity is in the foreground, and offers the getMetaValue and isLandscape helpers. Robolectric
 * creates the application before each test, so the first test reads what a normal start left
 * behind. startWith swaps the meta-data Bundle and calls onCreate again to start over other
 * settings, and lines logged under VivoAdManager show whether start-up reached the ad SDK.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * True when any line under the tag equals the message; repeats are not counted, unlike
     * MainActivityTest's logCount.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** Runs MyApplication.onCreate again over other manifest settings. */
    private static MyApplication startWith(Bundle metaData) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo edits the record the app's own PackageManager returns, so
        // the next onCreate reads this Bundle as its meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // The flag is static, so it is reset before each start; otherwise a true left by an
        // earlier start would survive a start that never sets it.
        MyApplication.game_app_isDebug = false;
        ShadowLog.clear();
        app.onCreate();
        return app;
    }

    @Test
    public void appStartReadsTheManifestSettingsAndStartsTheAdSdk() {
        assertEquals("100000001", MyApplication.game_app_id);
        assertEquals("sample_media_key", MyApplication.game_app_media);
        assertEquals("sample_splash_id", MyApplication.game_adId_splash);
        assertEquals("sample_interstitial_id", MyApplication.game_adId_chaping);
        assertEquals("sample_video_id", MyApplication.game_adId_video);
        assertEquals("示例游戏", MyApplication.game_splash_title);
        assertEquals("快乐游戏 快乐生活", MyApplication.game_splash_des);
        assertTrue(MyApplication.game_app_isDebug);
        assertTrue(logged("VivoAdManager", "init media=sample_media_key"));
        assertTrue(logged("VivoAdManager", "enableHotSplash posId=sample_splash_id orientation=2"));
    }

    @Test
    public void missingSettingsLeaveTheSdkAndHotSplashOff() {
        // With an empty Bundle the app id falls back to "0", the string settings are null and
        // debug stays off. Nothing is logged under VivoAdManager, so neither init nor
        // enableHotSplash is called.
        startWith(new Bundle());
        assertEquals("0", MyApplication.game_app_id);
        assertNull(MyApplication.game_app_media);
        assertNull(MyApplication.game_adId_video);
        assertFalse(MyApplication.game_app_isDebug);
        assertTrue(ShadowLog.getLogsForTag("VivoAdManager").isEmpty());
    }

    @Test
    public void onlyAValueContainingDebugTurnsDebugOn() {
        // The same Bundle is changed and passed in again: "release" leaves debug off, while
        // "mydebug", which has "debug" inside it, turns it on.
        Bundle settings = new Bundle();
        settings.putString("APP_GAME_DEBUG", "release");
        startWith(settings);
        assertFalse(MyApplication.game_app_isDebug);

        settings.putString("APP_GAME_DEBUG", "mydebug");
        startWith(settings);
        assertTrue(MyApplication.game_app_isDebug);
    }

    @Test
    public void foregroundFollowsStartsAndStopsAndTheSplashCountsOnlyItsFirst() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start();
        assertTrue(app.isForceground());
        splash.stop();
        assertFalse(app.isForceground());

        splash.restart().start();   // not counted: the app stays in the background
        assertFalse(app.isForceground());

        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).create().start();
        assertTrue(app.isForceground());
        assertTrue(app.isProgressSwitch());
        splash.stop();              // not counted either
        assertTrue(app.isForceground());
        game.stop();
        assertFalse(app.isForceground());
    }

    @Test
    public void getMetaValueReadsAStringSettingAndGivesNullForAMissingKey() {
        // A MainActivity is created before the reads. Both classes return the string stored under
        // a key, or null when the key is absent.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals("sample_video_id", MyApplication.getMetaValue("APP_ADID_VIDEO"));
        assertEquals("sample_video_id", MainActivity.getMetaValue("APP_ADID_VIDEO"));
        assertNull(MyApplication.getMetaValue("NO_SUCH_KEY"));
        assertNull(MainActivity.getMetaValue("NO_SUCH_KEY"));
    }

    @Test
    public void isLandscapeFollowsTheOrientationAndAssumesLandscapeWithoutAContext() {
        // setQualifiers switches the configuration between landscape and portrait; with a null
        // context, isLandscape returns true instead of failing.
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(MyApplication.isLandscape(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(MyApplication.isLandscape(RuntimeEnvironment.getApplication()));
        assertTrue(MyApplication.isLandscape(null));
    }
}
