/*
 * Checks how SplashActivity hands over to MainActivity around the splash ad. VivoSplashAd posts
 * onADPresent then onADDismissed to the main looper, or onNoAD when the position id is null, so
 * each test idles before checking. The tests set MyApplication.game_adId_splash to choose between
 * those two paths. A click, a pause and the back and home keys are driven by hand to check that
 * MainActivity opens only while the splash is resumed, and only once.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.vivo.ad.splash.SplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees only a later
     * start. The splash must both have started MainActivity and have called finish.
     */
    private static void assertLeftForMainActivity(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShownAdOpensMainActivityWhenDismissed() {
        MyApplication.game_adId_splash = "sample_splash_id";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertLeftForMainActivity(splash);
    }

    @Test
    public void aDismissalWhilePausedWaitsForResume() {
        MyApplication.game_adId_splash = "sample_splash_id";
        // The dismissal arrives while the splash is paused, so nothing is started and the splash
        // keeps running; the resume alone then opens MainActivity.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause();
        idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());

        controller.resume();
        assertLeftForMainActivity(controller.get());
    }

    @Test
    public void withNoAdTheSplashGoesStraightOn() {
        MyApplication.game_adId_splash = null;
        // Only create() is called. With a null position id, onNoAD arrives during idle() and the
        // splash moves on without ever being started or resumed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        idle();
        assertLeftForMainActivity(splash);
    }

    @Test
    public void aClickGoesStraightOnOnce() {
        MyApplication.game_adId_splash = "sample_splash_id";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        // The listener is taken from a private field so the ad can be clicked before idle() has
        // let it be presented.
        SplashAdListener listener = ReflectionHelpers.getField(splash, "mSplashAdListener");
        listener.onADClicked();
        assertLeftForMainActivity(splash);
        // The ad's own dismissal follows the click.
        idle();
        // The null shows that the dismissal after the click started nothing more, so MainActivity
        // opened exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Both keys return true and the splash is not finishing, so neither key leaves the splash
        // early.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }
}
