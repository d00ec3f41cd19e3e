/*
 * Checks MainActivity's behaviour as the game sees it: the storage permission flow at start, SDK
 * start-up, the interstitial and rewarded video calls, and quitting. Most calls go through static
 * methods and static fields. Results are read from the log lines the ad classes and UnityPlayer
 * write, from Robolectric's record of toasts, dialogs and started activities, and, for the video
 * ad object, from a private static field. Ad callbacks are posted to the main looper, so a check
 * made before idle() shows what is still pending and a check made after it shows the result.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity activity;

    /**
     * Counts the log lines under one tag that equal the message exactly, so a test can tell one
     * request from two. setUp clears the log after the activity is built, so lines written at
     * start-up are not counted.
     */
    private static long logCount(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    /**
     * Reads the private static field by reflection so assertSame can tell whether a call built a
     * new ad object or kept the one it already had.
     */
    private static Object unifiedVideoAd() {
        return ReflectionHelpers.getStaticField(MainActivity.class, "mUnifiedVivoVideoAd");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // The sandbox keeps static fields from one test to the next.
        ReflectionHelpers.setStaticField(MainActivity.class, "isVideoLoading", false);
        MainActivity.isUnifiedVideoReady = false;
        MainActivity.isInterstitialAdReady = false;
        // Built after the flags are reset, so whatever onCreate does starts from cleared state.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.clear();
    }

    @Test
    public void startAsksForStorageAndOnlyAGrantKeepsTheGameRunning() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // A grant under request code 1 keeps the activity running.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());

        // A denial must do three things: open this app's details page in Settings (data "package:"
        // plus the package name), show the permission toast, and finish the activity.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A fresh activity shows that a result under request code 100 finishes even when it is a
        // grant, so only a grant under code 1 keeps the game.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(other.isFinishing());
    }

    @Test
    public void initSdkStartsTheGameSdkWithTheAppIdAndDebugFlag() {
        // All five arguments are empty, yet the logged line carries the app id and the debug flag.
        // Flipping MyApplication.game_app_isDebug between two calls changes the logged flag, so
        // initSdk reads that static field.
        MainActivity.initSdk("", "", "", "", "");
        assertEquals(1, logCount("VivoUnionSDK", "initSdk appId=100000001 debug=true"));
        MyApplication.game_app_isDebug = false;
        MainActivity.initSdk("", "", "", "", "");
        assertEquals(1, logCount("VivoUnionSDK", "initSdk appId=100000001 debug=false"));
    }

    @Test
    public void interstitialLoadsWhenNotReadyShowsOnceAndLoadsTheNext() {
        // A show while nothing is ready only starts a load. isInterReady stays 0 until idle() lets
        // VivoInterstitialAd deliver onAdReady, and no onAdShow is logged.
        MainActivity.showInterstitialAd();
        assertEquals(0, MainActivity.isInterReady());
        idle();
        assertEquals(1, MainActivity.isInterReady());
        assertEquals(1, MainActivity.isInterAdReady());
        assertEquals(0, logCount("SochoOppoSdk", "onAdShow"));

        // The second show uses the ready ad, so the ready flag drops to 0 at once. After idle(),
        // onAdShow and onAdClosed are each logged once, and a fresh load has made the interstitial
        // ready again.
        MainActivity.showInterstitialAd();
        assertEquals(0, MainActivity.isInterReady());
        idle();
        assertEquals(1, logCount("SochoOppoSdk", "onAdShow"));
        assertEquals(1, logCount("SochoOppoSdk", "onAdClosed"));
        assertEquals(1, MainActivity.isInterReady());
    }

    @Test
    public void aFailedInterstitialStaysNotReady() {
        // With a null position id, VivoInterstitialAd.load reports onAdFailed. The reason is
        // logged after "reason: " and the ready flag stays 0.
        MyApplication.game_adId_chaping = null;
        MainActivity.loadInterstitialAd();
        idle();
        assertEquals(0, MainActivity.isInterReady());
        assertEquals(1, logCount("SochoOppoSdk", "reason: interstitial position id is missing"));
    }

    @Test
    public void rewardedVideoLoadsOneAtATimeAndAPlayedAdRewardsTheGame() {
        // With no video ready, playVideo shows the wait toast. The ad object present afterwards is
        // kept by the next loadVideo, and kept again by a loadVideo once it is ready, so no second
        // request is made while one is pending or ready.
        MainActivity.playVideo();
        assertEquals("暂无广告,请稍等", ShadowToast.getTextOfLatestToast());
        Object first = unifiedVideoAd();
        MainActivity.loadVideo();
        assertSame(first, unifiedVideoAd());
        idle();
        assertTrue(MainActivity.isUnifiedVideoReady);
        assertEquals(1, MainActivity.isVideoReady());
        assertEquals(1, MainActivity.isVideoAdReady());
        MainActivity.loadVideo();
        assertSame(first, unifiedVideoAd());

        // playVideo clears the ready flag before any callback runs. idle() then runs show, start,
        // completion and close in one task; completion makes the game receive WatchVideoSuccess,
        // and close leads to a new ad object that is ready by the end of the same idle.
        MainActivity.playVideo();
        assertFalse(MainActivity.isUnifiedVideoReady);
        assertEquals(0, MainActivity.isVideoReady());
        idle();
        assertEquals(1, logCount("Unity", "UnitySendMessage SochoSdk.WatchVideoSuccess(\"\")"));
        assertNotSame(first, unifiedVideoAd());
        assertTrue(MainActivity.isUnifiedVideoReady);
        // One request for the next ad, made once the played one is closed.
        assertEquals(2, logCount("UnifiedVivoRewardVideoAd", "loadAd posId=sample_video_id"));
    }

    @Test
    public void quitGameFinishesOnlyWhenConfirmed() {
        // quitGame is static, yet it acts on the activity built in setUp. The negative button must
        // leave that activity running, and the positive button must finish it.
        MainActivity.quitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        MainActivity.quitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
