/*
 * Drives the interstitial, interstitial-video and reward-video loaders under Robolectric and
 * checks three outputs: the ordered callback lines in a TestAds.Recorder, the dialogs the loaders
 * open, and the report records that TestAds.reports() reads back from the log. Each test calls a
 * loader, then runs the main Looper with idle() or idleFor() so posted and delayed work happens,
 * and then asserts or clicks in the latest dialog.
 */
package com.smart.system.jjcommon;

import static com.smart.system.jjcommon.TestAds.activity;
import static com.smart.system.jjcommon.TestAds.click;
import static com.smart.system.jjcommon.TestAds.config;
import static com.smart.system.jjcommon.TestAds.destroyedActivity;
import static com.smart.system.jjcommon.TestAds.idle;
import static com.smart.system.jjcommon.TestAds.idleFor;
import static com.smart.system.jjcommon.TestAds.latestDialog;
import static com.smart.system.jjcommon.TestAds.reports;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.control.count.AdCountManager;
import com.smart.system.jjcommon.heytap.HeytapInterstitialAd;
import com.smart.system.jjcommon.heytap.OppoInterstitialVideoAd;
import com.smart.system.jjcommon.heytap.OppoRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndVideoAdTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own live
     * activity and empty recorder.
     */
    private final Activity activity = activity();
    private final TestAds.Recorder listener = new TestAds.Recorder();
    private final AdPosition position = new AdPosition(0, 0);

    @Test
    public void interstitialLoadsShowsCountsAndCloses() {
        AdConfigData config = config("inter");
        // The callbacks are asserted only after idle(), so the load is allowed to finish on the
        // main Looper rather than inside this call.
        new HeytapInterstitialAd(activity).loadExpressInterAd(activity, "from", config, listener, position);
        idle();
        // A plain load reports useCache=false and then shows at once, with no separate show call
        // from the test.
        assertEquals(asList("onAdLoaded useCache=false", "onAdShow"), listener.events);
        assertSame(config, listener.views.get(0).mAdConfigData);
        assertEquals("from", listener.views.get(0).mFromId);
        // The show is counted in the AdCountManager preferences under heytap_inter; the read uses
        // a default of 0, so 1 means exactly one count in this test.
        assertEquals(1, activity.getSharedPreferences(AdCountManager.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("heytap_inter", 0));
        // Clicking the view labelled close in the dialog's decor view must end in onAdClose.
        click(latestDialog(), "close");
        assertEquals("onAdClose", listener.last());
        String reports = reports();
        // This load is expected to report request type 3; the immediate-return video load further
        // down expects type 2.
        assertTrue(reports, reports.contains("request configId=cfg-inter posId=inter fromId=from type=3"));
        assertTrue(reports, reports.contains("result configId=cfg-inter posId=inter fromId=from success=true"));
        assertTrue(reports, reports.contains("exposure configId=cfg-inter"));
    }

    @Test
    public void interstitialFailsOnADestroyedActivityOrAnError() {
        HeytapInterstitialAd loader = new HeytapInterstitialAd(activity);
        // With a destroyed activity the loader stops before it writes any request record, and the
        // failure reaches the listener with code 0.
        loader.loadExpressInterAd(destroyedActivity(), "from", config("inter"), listener, position);
        assertFalse(reports().contains("request"));
        // An empty position id fails with code 10000, and it needs idle() to arrive, so it lands
        // after the destroyed-activity failure in the list.
        loader.loadExpressInterAd(activity, "from", config(""), listener, position);
        idle();
        assertEquals(asList("onAdLoadFail 0 isDestory", "onAdLoadFail 10000 no position id"), listener.events);
    }

    @Test
    public void interstitialVideoShowsAPlainLoad() {
        new OppoInterstitialVideoAd(activity).loadExpressInterAd(activity, "from", config("video"), listener, position);
        idle();
        assertEquals(asList("onAdLoaded useCache=false", "onAdShow"), listener.events);
        click(latestDialog(), "close");
        assertEquals("onAdClose", listener.last());
    }

    @Test
    public void interstitialVideoPreloadsThenShowsFromTheCache() {
        AdConfigData config = config("preload");
        OppoInterstitialVideoAd loader = new OppoInterstitialVideoAd(activity);
        // loadAd with the trailing arguments 1, true, false is the preload path here: it answers
        // through onPreloadResult and opens no dialog.
        loader.loadAd(new AdRequest.Builder().setConfigData(config).setFromId("from").setListener(listener).build(),
                activity, 1, true, false);
        idle();
        assertEquals(asList("onPreloadResult true 0 success"), listener.events);
        assertNull(ShadowDialog.getLatestDialog());
        // Remembers how many request records exist so far, so the later comparison proves the show
        // made no new request.
        int requests = count(reports(), "request");

        // The same loader and config now find the preloaded ad, so the load reports useCache=true
        // and still shows.
        loader.loadExpressInterAd(activity, "from", config, listener, position);
        idle();
        assertEquals(asList("onPreloadResult true 0 success", "onAdLoaded useCache=true", "onAdShow"), listener.events);
        assertEquals(requests, count(reports(), "request"));
    }

    @Test
    public void interstitialVideoCacheRules() {
        AdConfigData config = config("immediate");
        // With immediateReturn set to 1, a load that finds no cached ad fails at once with code
        // 50000. The test still expects a request record with type 2, and that request fills the
        // cache.
        config.immediateReturn = 1;
        OppoInterstitialVideoAd loader = new OppoInterstitialVideoAd(activity);
        loader.loadExpressInterAd(activity, "from", config, listener, position);
        idle();
        assertEquals(asList("onError 50000 There is no cache，immedidateReturn"), listener.events);
        assertTrue(reports().contains("request configId=cfg-immediate posId=immediate fromId=from type=2"));
        // The repeat load on the same loader is served from the cache the failed load filled.
        loader.loadExpressInterAd(activity, "from", config, listener, position);
        idle();
        assertEquals("onAdShow", listener.last());
        assertTrue(listener.events.contains("onAdLoaded useCache=true"));

        // Preloads again, then idles one millisecond past getCacheTime() so the cached ad expires;
        // the next load then finds no cache.
        loader.loadAd(new AdRequest.Builder().setConfigData(config).setFromId("from").setListener(listener).build(),
                activity, 1, true, false);
        idle();
        idleFor(loader.getCacheTime() + 1);
        loader.loadExpressInterAd(activity, "from", config, listener, position);
        // No idle() runs before this check, so the 50000 failure must be delivered during the load
        // call itself.
        assertEquals("onError 50000 There is no cache，immedidateReturn", listener.last());
        // The first HeytapAd log line records that the expired ad was destroyed, named by its
        // position id.
        assertEquals("destroy immediate", ShadowLog.getLogsForTag("HeytapAd").get(0).msg);

        // A fresh loader with an empty position id reports code 10000 through onError, not through
        // onAdLoadFail.
        new OppoInterstitialVideoAd(activity).loadExpressInterAd(activity, "from", config(""), listener, position);
        idle();
        assertEquals("onError 10000 no position id", listener.last());
    }

    @Test
    public void rewardVideoPlaysRewardsAndClosesEachAd() {
        OppoRewardVideoAd loader = new OppoRewardVideoAd();
        AdConfigData config = config("reward");
        // Two calls on one loader before any idle(); the expected lines hold only one onAdLoaded
        // and one onVideoStart, and the reports hold one request.
        loader.showRewardAd(activity, "from", config, listener, true);
        loader.showRewardAd(activity, "from", config, listener, true);
        idle();
        assertEquals(asList("onAdLoaded", "onVideoStart"), listener.events);
        // Idling 5000 ms and then clicking close must yield the full list, which ends with two
        // onAdClose lines.
        idleFor(5000);
        click(latestDialog(), "close");
        assertEquals(asList("onAdLoaded", "onVideoStart", "onReward", "onAdClose", "onVideoComplete", "onAdClose"),
                listener.events);
        String reports = reports();
        assertEquals(1, count(reports, "request"));
        assertTrue(reports, reports.contains("exposure configId=cfg-reward"));
        // A finish record with reason 2 and one with reason 6 must both appear, and no record may
        // contain reason=1.
        assertTrue(reports, reports.contains("finish configId=cfg-reward posId=reward fromId=from reason=2"));
        assertFalse(reports, reports.contains("reason=1"));
        assertTrue(reports, reports.contains("finish configId=cfg-reward posId=reward fromId=from reason=6"));

        // A third call after the first ad has finished plays again, which raises the count of
        // reason=2 records to 2.
        loader.showRewardAd(activity, "from", config, listener, true);
        idle();
        idleFor(5000);
        assertEquals(2, count(reports(), "reason=2"));
    }

    @Test
    public void rewardVideoPreloadsWithoutShowingOrFailsAndIsDestroyedUnused() {
        // The last argument false loads without showing: only onAdLoaded arrives, no dialog opens,
        // and a preloadResult record is written.
        new OppoRewardVideoAd().showRewardAd(activity, "from", config("reward"), listener, false);
        idle();
        assertEquals(asList("onAdLoaded"), listener.events);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(reports().contains("preloadResult configId=cfg-reward posId=reward fromId=from success=true"));
        OppoRewardVideoAd refused = new OppoRewardVideoAd();
        refused.showRewardAd(destroyedActivity(), "from", config("reward"), listener, true);
        // onDestroy on the loader that refused the destroyed activity must add no line; the
        // expected list holds only its isDestory error.
        refused.onDestroy();
        new OppoRewardVideoAd().showRewardAd(activity, "from", config(""), listener, true);
        idle();
        assertEquals(asList("onAdLoaded", "onError 0 isDestory", "onError 10000 no position id"), listener.events);
    }

    /**
     * Counts non-overlapping matches by splitting with limit -1, which keeps trailing empty
     * pieces, so a match at the very end still counts. word is used as a regular expression.
     * Example: "a request\nrequest" splits into "a ", "\n" and "", which is 3 pieces, so the count
     * is 2.
     */
    private static int count(String text, String word) {
        return text.split(word, -1).length - 1;
    }
}
