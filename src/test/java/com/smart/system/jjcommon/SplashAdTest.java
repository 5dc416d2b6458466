/*
 * Runs the same splash scenarios against HeytapSplashAd and OppoSplashAd through the private
 * Splash interface, which binds each loader to the test's current activity and recorder. The
 * scenarios check what happens when the splash closes: whether the recorder's closeIntent is
 * started, whether the activity finishes, and how pausing, destroying or finishOnClose=false
 * change that. fresh() swaps in a new activity, recorder and loader between scenarios. Heytap and
 * Oppo are inner classes that read those fields when load() runs, so the swap has to happen before
 * load().
 */
package com.smart.system.jjcommon;

import static com.smart.system.jjcommon.TestAds.activity;
import static com.smart.system.jjcommon.TestAds.click;
import static com.smart.system.jjcommon.TestAds.config;
import static com.smart.system.jjcommon.TestAds.idle;
import static com.smart.system.jjcommon.TestAds.idleFor;
import static com.smart.system.jjcommon.TestAds.reports;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.smart.system.jjcommon.heytap.HeytapSplashAd;
import com.smart.system.jjcommon.heytap.OppoSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * The time the test idles for the splash to close on its own; the close is expected within
     * 3000 ms.
     */
    private static final long COUNTDOWN = 3000;
    /**
     * Not final, because fresh() and the end of each loop pass replace both fields.
     */
    private Activity activity = activity();
    private TestAds.Recorder listener = new TestAds.Recorder();

    @Test
    public void landSplashShowsAndClosesToTheNextActivity() {
        showsAndClosesToTheNextActivity(new Heytap());
    }

    @Test
    public void splashShowsAndClosesToTheNextActivity() {
        showsAndClosesToTheNextActivity(new Oppo());
    }

    private void showsAndClosesToTheNextActivity(Splash splash) {
        // The loader is resumed before idle(), so the tests exercise the show with the host in the
        // resumed state.
        splash.load("splash", true);
        splash.onResume();
        idle();
        // The ad's view is found by its text inside the activity's content view, so the splash is
        // expected to attach there.
        click(activity.findViewById(android.R.id.content), "AD splash");
        assertEquals(asList("onAdLoaded", "onADExposure", "onAdClick"), listener.events);
        // Even after a click, the countdown closes the splash by itself. The recorder's
        // closeIntent, with action next, is started, the activity finishes, and onAdSkip is the
        // last callback.
        idleFor(COUNTDOWN);
        assertEquals("next", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        assertEquals("onAdSkip", listener.last());
        String reports = reports();
        assertTrue(reports, reports.contains("request configId=cfg-splash posId=splash fromId=splash type=3"));
        assertTrue(reports, reports.contains("result configId=cfg-splash posId=splash fromId=splash success=true"));
        assertTrue(reports, reports.contains("click configId=cfg-splash"));
        assertTrue(reports, reports.contains("finish configId=cfg-splash posId=splash fromId=splash reason=1"));
    }

    @Test
    public void closeRules() {
        for (Splash splash : asList(new Heytap(), new Oppo())) {
            splash.load("splash", true);
            splash.onResume();
            idle();
            // Skipping while paused reports onAdSkip at once, but starting the next activity and
            // finishing wait for the later onResume.
            splash.onPause();
            click(activity.findViewById(android.R.id.content), "skip");
            assertEquals("onAdSkip", listener.last());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            splash.onResume();
            assertEquals("next", shadowOf(activity).getNextStartedActivity().getAction());
            assertTrue(activity.isFinishing());

            // With finishOnClose false, the countdown close still reports onAdSkip but neither
            // starts an activity nor finishes.
            splash = fresh(splash);
            splash.load("splash", false);
            splash.onResume();
            idle();
            idleFor(COUNTDOWN);
            assertEquals("onAdSkip", listener.last());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());

            splash = fresh(splash);
            // A null close intent means nothing is started, yet the activity is still expected to
            // finish.
            listener.closeIntent = null;
            splash.load("splash", true);
            splash.onResume();
            idle();
            idleFor(COUNTDOWN);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());

            splash = fresh(splash);
            // An empty position id fails with code 10000 without any onResume.
            splash.load("", true);
            idle();
            assertEquals("onError 10000 no position id", listener.last());

            splash = fresh(splash);
            splash.load("splash", true);
            splash.onResume();
            idle();
            // After onDestroy the countdown must add no callback and must leave the activity
            // running.
            splash.onDestroy();
            int events = listener.events.size();
            idleFor(COUNTDOWN);
            assertEquals(events, listener.events.size());
            assertFalse(activity.isFinishing());
            // The next loader's pass starts on a new activity, while the recorder from the last
            // fresh() is kept.
            activity = activity();
        }
    }

    /**
     * Replaces the activity and the recorder first, then returns a new wrapper of the same kind as
     * splash. The new wrapper reads those fields at load time, so it uses them.
     */
    private Splash fresh(Splash splash) {
        activity = activity();
        listener = new TestAds.Recorder();
        return splash instanceof Heytap ? new Heytap() : new Oppo();
    }

    /**
     * One shape for both loaders, so each scenario runs unchanged against either one.
     */
    private interface Splash {
        void load(String posId, boolean finishOnClose);

        void onResume();

        void onPause();

        void onDestroy();
    }

    private class Heytap implements Splash {
        private final HeytapSplashAd loader = new HeytapSplashAd();

        @Override
        public void load(String posId, boolean finishOnClose) {
            // Passes null for the fourth argument, and passes posId both as the second argument
            // and to config().
            loader.loadSplashAd(activity, posId, config(posId), null, listener, finishOnClose, new AdPosition(0, 0));
        }

        @Override public void onResume() { loader.onResume(); }
        @Override public void onPause() { loader.onPause(); }
        @Override public void onDestroy() { loader.onDestroy(); }
    }

    private class Oppo implements Splash {
        private final OppoSplashAd loader = new OppoSplashAd();

        @Override
        public void load(String posId, boolean finishOnClose) {
            loader.showSplashAd(activity, posId, config(posId), null, listener, finishOnClose, new AdPosition(0, 0));
        }

        @Override public void onResume() { loader.onResume(); }
        @Override public void onPause() { loader.onPause(); }
        @Override public void onDestroy() { loader.onDestroy(); }
    }
}
