/*
 * Drives one scripted session of the app and prints what happens. It first prints the log lines
 * already written while Robolectric created the application, then echoes every later line as it is
 * written. It builds SplashActivity and takes the intent the splash starts, then builds
 * MainActivity from that same intent. Each game call after that goes through MainActivity's static
 * methods. The ad classes answer on the main looper, so every load or show is followed by idle()
 * before its result is printed.
 */
package com.lanveza.vivogamesdklib;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part on Robolectric's Android. The app starts as its launcher starts it
 * (MyApplication, then SplashActivity), the splash opens MainActivity, and the game's scripts make their calls.
 * It prints the library's log lines and what each call returns. Not part of the test run; start it with
 * {@code mvn -B test -Dtest=GameExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Runs every task queued on the main looper, including the ones queued while it runs; the ad
     * classes' ready, show and close callbacks wait there until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() {
        System.out.println("== app start (MyApplication.onCreate)");
        // getLogs holds only lines already written, so the start-up lines are printed from it
        // here; setting ShadowLog.stream afterwards prints the later lines as they happen.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
        ShadowLog.stream = System.out;

        System.out.println("== launcher opens SplashActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The splash records the activity it starts only after idle(), so next would be null
        // without it and getComponent would throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getClassName() + ", finishing=" + splash.isFinishing());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        System.out.println("== game: initSdk");
        MainActivity.initSdk("", "", "", "", "");
        System.out.println("== game: loadInterstitialAd");
        MainActivity.loadInterstitialAd();
        idle();
        System.out.println("isInterReady() = " + MainActivity.isInterReady());
        System.out.println("== game: showInterstitialAd");
        MainActivity.showInterstitialAd();
        idle();
        System.out.println("== game: loadVideo, then playVideo");
        MainActivity.loadVideo();
        idle();
        System.out.println("isVideoReady() = " + MainActivity.isVideoReady());
        MainActivity.playVideo();
        idle();
        // Read again after playVideo so the output shows the ready flag after a play, once idle()
        // has run the show and close callbacks.
        System.out.println("isVideoReady() = " + MainActivity.isVideoReady());
        System.out.println("== game: getMetaValue(\"APP_ADID_VIDEO\") = " + MainActivity.getMetaValue("APP_ADID_VIDEO"));
        System.out.println("== game: quitGame, the player confirms");
        MainActivity.quitGame();
        // quitGame shows an AlertDialog; clicking its positive button plays the player's confirm,
        // and idle() runs anything that was posted before isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("game finishing=" + game.isFinishing());
    }
}
