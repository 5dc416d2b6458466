/*
 * Provides helpers that Robolectric tests of the ad loaders share: live or destroyed activities,
 * configs, control of the main Looper, clicks found by text, report records read back from the
 * log, and a Recorder that turns every callback into one line. A test calls a loader, runs the
 * main Looper with idle() or idleFor() so posted and delayed work happens, and then checks
 * Recorder.events and reports().
 */
package com.smart.system.jjcommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.smart.system.jjcommon.config.AdConfigData;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the ad tests share: a live activity, configs, the main Looper, taps on the stand-ins'
 * placeholders, the report records, and a listener that records each callback as one line.
 */
public class TestAds {

    /**
     * setup() takes the activity through create, start and resume until it is visible, so loaders
     * see a live host.
     */
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The same, followed by destroy(), so the activity reports isDestroyed() and loaders are
     * expected to refuse it.
     */
    public static Activity destroyedActivity() {
        return Robolectric.buildActivity(Activity.class).setup().destroy().get();
    }

    /**
     * A config whose position ids are posId and whose config id differs from it.
     */
    public static AdConfigData config(String posId) {
        AdConfigData config = new AdConfigData();
        // The cfg- prefix keeps configId different from posId, so report records show which of the
        // two a loader wrote.
        config.configId = "cfg-" + posId;
        config.posId = posId;
        config.partnerName = "heytap";
        config.partnerPosId = posId;
        return config;
    }

    public static void idle() {
        // Runs only the tasks already due on the paused main Looper and leaves the clock where it
        // is; idleFor moves the clock by ms and runs what comes due, which is how delayed closes
        // and cache expiry are reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps the first view under root whose text or content description holds the word.
     */
    public static void click(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches a case-insensitive substring of the text or, with the second
        // flag, of the content description.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws IndexOutOfBoundsException when nothing matches, so a missing view fails
        // the test at the click.
        found.get(0).performClick();
    }

    public static View latestDialog() {
        // getLatestDialog() gives null when no dialog was shown, and this line then throws
        // NullPointerException; tests that expect no dialog call getLatestDialog() directly.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The report records written so far, one a line.
     */
    public static String reports() {
        StringBuilder records = new StringBuilder();
        // Reads every log line tagged AdStatistics in the order it was logged, so report records
        // count only if they reach android.util.Log under that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStatistics")) {
            records.append(item.msg).append('\n');
        }
        return records.toString();
    }

    /**
     * Implements every listener interface, so one object can be handed to any loader. Each
     * callback appends one line to events, with its code and message joined by spaces.
     */
    public static class Recorder implements JJAdManager.LoadInterAdListener, JJAdManager.InterAdListener,
            JJAdManager.LoadExpressAdListener, JJAdManager.RewardAdListener, JJAdManager.LoadSplashListener,
            AdBaseView.FeedViewOperateListener {
        public final List<String> events = new ArrayList<>();
        /**
         * Filled by onAdLoaded(AdBaseView) and onLoadSuccess, so tests can inspect the views the
         * loaders built.
         */
        public final List<AdBaseView> views = new ArrayList<>();
        /**
         * Returned from getSplashCloseIntent. The action next lets the splash tests spot the
         * started activity, and setting it to null means no intent is given.
         */
        public Intent closeIntent = new Intent("next");
        /**
         * When set, each event is also printed to standard output as it is recorded.
         */
        public boolean echo;

        private void add(String event) {
            events.add(event);
            if (echo) {
                System.out.println(event);
            }
        }

        public String last() {
            // Throws IndexOutOfBoundsException when nothing has been recorded.
            return events.get(events.size() - 1);
        }

        @Override public void onAdShow() { add("onAdShow"); }
        @Override public void onAdClick() { add("onAdClick"); }
        @Override public void onAdClose() { add("onAdClose"); }
        @Override public void onAdLoaded(AdBaseView adView) {
            views.add(adView);
            add("onAdLoaded useCache=" + adView.mUseCache);
        }
        @Override public void onAdLoadFail(AdConfigData c, String code, String msg) { add("onAdLoadFail " + code + " " + msg); }
        @Override public void onError(AdConfigData c, String code, String msg) { add("onError " + code + " " + msg); }
        @Override public void onPreloadResult(boolean ok, AdConfigData c, String code, String msg) {
            add("onPreloadResult " + ok + " " + code + " " + msg);
        }
        @Override public void onAdRemoved(AdBaseView adView) { add("onAdRemoved"); }
        @Override public void onLoadSuccess(List<AdBaseView> adViews, AdConfigData c) {
            views.addAll(adViews);
            add("onLoadSuccess " + adViews.size());
        }
        @Override public void onLoadFail(List<AdBaseView> adViews, AdConfigData c, String code, String msg) {
            add("onLoadFail " + code + " " + msg);
        }
        @Override public void onCacheLoadResult(boolean ok, AdConfigData c, String code, String msg) {
            add("onCacheLoadResult " + ok + " " + code + " " + msg);
        }
        /**
         * Several overloads write the bare line onAdLoaded, so only the overload that takes an
         * AdBaseView is told apart, by its useCache suffix.
         */
        @Override public void onAdLoaded(AdConfigData c) { add("onAdLoaded"); }
        @Override public void onError(int code, String msg, AdConfigData c) { add("onError " + code + " " + msg); }
        @Override public void onVideoStart() { add("onVideoStart"); }
        @Override public void onVideoComplete() { add("onVideoComplete"); }
        @Override public void onReward() { add("onReward"); }
        @Override public void onAdLoaded() { add("onAdLoaded"); }
        @Override public void onADExposure() { add("onADExposure"); }
        @Override public void onAdSkip() { add("onAdSkip"); }
        @Override public void onError(String code, String msg) { add("onError " + code + " " + msg); }
        /**
         * The only callback that returns a value instead of recording a line.
         */
        @Override public Intent getSplashCloseIntent() { return closeIntent; }
        @Override public void onRemoveView() { add("onRemoveView"); }
    }
}
