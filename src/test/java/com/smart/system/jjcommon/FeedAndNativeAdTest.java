/*
 * Drives the feed, native interstitial and banner ad views under Robolectric through TestAds. Each
 * test loads with a Recorder as the listener, runs queued main-thread work with idle, then checks
 * the recorded event strings, the view tree and the lines the statistics logger wrote. Glide is
 * torn down after every test, so each test starts with a new Glide.
 */
package com.smart.system.jjcommon;

import static com.smart.system.jjcommon.TestAds.activity;
import static com.smart.system.jjcommon.TestAds.click;
import static com.smart.system.jjcommon.TestAds.config;
import static com.smart.system.jjcommon.TestAds.destroyedActivity;
import static com.smart.system.jjcommon.TestAds.idle;
import static com.smart.system.jjcommon.TestAds.reports;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.smart.system.jjcommon.ad.view.CommonExpressBannerAdView;
import com.smart.system.jjcommon.ad.view.CommonNativeInterAdView;
import com.smart.system.jjcommon.ad.view.ExpressBannerAdView;
import com.smart.system.jjcommon.ad.view.OppoNativeInterAdView;
import com.smart.system.jjcommon.heytap.HeytapExpressFeedAd;
import com.smart.system.jjcommon.heytap.HeytapNativeInterAd;
import com.smart.system.jjcommon.heytap.OppoNativeInterAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FeedAndNativeAdTest {
    private final Activity activity = activity();
    /**
     * Tests attach shown ads here, so that a removal on close or destroy shows as a null parent.
     */
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    /**
     * Keeps each callback as a string in events and each delivered view in views, so later clicks
     * can reach the views that loads returned.
     */
    private final TestAds.Recorder listener = new TestAds.Recorder();

    @After
    public void tearDownGlide() {
        // Glide keeps one instance for the whole process; tearing it down makes the next test
        // build a fresh one.
        Glide.tearDown();
    }

    @Test
    public void feedAdDeliversTheTemplateViewAndRemovesItOnClose() {
        new HeytapExpressFeedAd(activity).loadExpressListAd(activity, "feed", 1, config("feed"), false, listener,
                new AdPosition(0, 0));
        // Lets queued main-thread work run, so the load's callbacks have happened before they are
        // checked.
        idle();
        assertEquals(asList("onLoadSuccess 1"), listener.events);
        CommonExpressBannerAdView view = (CommonExpressBannerAdView) listener.views.get(0);
        // The SDK's template view is placed inside this container, one child for a load of one ad.
        ViewGroup container = view.findViewById(R.id.iv_listitem_express);
        assertEquals(1, container.getChildCount());
        String reports = reports();
        // Each line has the form AdStatistics.report builds: event, configId from config("feed"),
        // posId, fromId, then the event's values.
        assertTrue(reports, reports.contains("request configId=cfg-feed posId=feed fromId=feed type=3"));
        assertTrue(reports, reports.contains("result configId=cfg-feed posId=feed fromId=feed success=true code=0"));
        assertTrue(reports, reports.contains("exposure configId=cfg-feed"));

        content.addView(view);
        view.setFeedViewOperateListener(listener);
        // The close control sits inside the container with the SDK view, so the click is looked
        // for there.
        click(container, "close");
        // One close gives two callbacks, the loader listener's onAdRemoved and then the view's
        // onRemoveView, and the view also leaves content.
        assertEquals(asList("onLoadSuccess 1", "onAdRemoved", "onRemoveView"), listener.events);
        assertNull(view.getParent());
    }

    @Test
    public void feedAdFailsWithoutALiveActivityOrPositionDestroysItsViewsAndServesTheNextRequest() {
        HeytapExpressFeedAd loader = new HeytapExpressFeedAd(activity);
        // An application context is refused with code 0 and need activity.
        loader.loadExpressListAd(activity.getApplication(), "feed", 1, config("feed"), false, listener, null);
        // A destroyed activity is refused with code 0 and the message isDestory, spelled as the
        // loader writes it.
        loader.loadExpressListAd(destroyedActivity(), "feed", 1, config("feed"), false, listener, null);
        // A config built from an empty name fails with code 10000 and no position id.
        new HeytapExpressFeedAd(activity).loadExpressListAd(activity, "feed", 1, config(""), false, listener,
                new AdPosition(320, 0));
        idle();
        // The three failures are recorded in call order, and the first two leave the loader able
        // to serve the load below.
        assertEquals(asList("onLoadFail 0 need activity", "onLoadFail 0 isDestory",
                "onLoadFail 10000 no position id"), listener.events);

        loader.loadExpressListAd(activity, "feed", 1, config("feed"), false, listener, new AdPosition(320, 0));
        idle();
        View view = listener.views.get(0);
        content.addView(view);
        // Kept so the check after destroy can show the SDK view was taken out of its container
        // too.
        View sdkView = ((ViewGroup) view.findViewById(R.id.iv_listitem_express)).getChildAt(0);
        // Destroying the loader detaches the delivered view from content and the SDK view from the
        // view.
        loader.onDestroy();
        assertNull(view.getParent());
        assertNull(sdkView.getParent());

        // A new Recorder, so only the answer to this request is counted: a destroyed loader still
        // serves a fresh load.
        TestAds.Recorder next = new TestAds.Recorder();
        loader.loadExpressListAd(activity, "feed", 1, config("feed"), false, next, new AdPosition(320, 0));
        idle();
        assertEquals(asList("onLoadSuccess 1"), next.events);
    }

    @Test
    public void nativeInterAdShowsTheTitleAndTellsClickAndClose() {
        new HeytapNativeInterAd().showNativeInterView(activity, "inter", config("native"), listener);
        idle();
        OppoNativeInterAdView view = (OppoNativeInterAdView) listener.views.get(0);
        assertEquals("Ad for native", view.titleView.getText().toString());
        view.performClick();
        assertEquals("click on native", ShadowLog.getLogsForTag("NativeAd").get(1).msg);
        view.closeButton.performClick();
        assertEquals(asList("onAdShow", "onAdLoaded useCache=false", "onAdClick", "onAdClose"), listener.events);
        String reports = reports();
        assertTrue(reports, reports.contains("click configId=cfg-native posId=native fromId=inter"));
        assertTrue(reports, reports.contains("finish configId=cfg-native posId=native fromId=inter reason=6"));
    }

    @Test
    public void nativeInterAdFailsOnAnErrorOrAnEmptyAnswer() throws Exception {
        HeytapNativeInterAd loader = new HeytapNativeInterAd();
        loader.showNativeInterView(activity, "inter", config(""), listener);
        idle();
        // Reads the SDK listener from the loader's private nativeAd field by reflection, so its
        // callbacks can be fired by hand.
        INativeAdListener sdkListener = (INativeAdListener) field(field(loader, "nativeAd"), "listener");
        // An empty list and null both fail with nativeAdDatas.isEmpty, the same as the answer to
        // the request itself.
        sdkListener.onAdSuccess(Collections.<INativeAdData>emptyList());
        sdkListener.onAdSuccess(null);
        assertEquals(asList("onAdLoadFail 10000 no position id", "onAdLoadFail 0 nativeAdDatas.isEmpty",
                "onAdLoadFail 0 nativeAdDatas.isEmpty"), listener.events);
    }

    @Test
    public void nativeInterViewLoadsItsImagesWithGlide() throws Exception {
        // Each image file of the ad is an 8 by 8 PNG given as a data URL, which Glide decodes with
        // no network.
        final INativeAdFile file = pngDataUrl()::toString;
        INativeAdData ad = new TestNativeAd() {
            @Override public List<INativeAdFile> getIconFiles() { return Collections.singletonList(file); }
            @Override public INativeAdFile getLogoFile() { return file; }
            @Override public List<INativeAdFile> getImgFiles() { return Collections.singletonList(file); }
        };
        // render fills the view from the ad directly, with no loader or SDK request involved.
        OppoNativeInterAdView view = new OppoNativeInterAdView(activity, config("glide"), "glide", listener).render(ad);
        content.addView(view);
        // Glide decodes off the main thread, so this polls up to 200 times 20 ms apart, about 4
        // seconds in all, idling each time so results posted back are applied, and stops once all
        // three views hold bitmaps.
        for (int i = 0; i < 200 && !(view.logoView.getDrawable() instanceof BitmapDrawable
                && view.iconView.getDrawable() instanceof BitmapDrawable
                && view.imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(view.iconView.getDrawable() instanceof BitmapDrawable);
        assertTrue(view.logoView.getDrawable() instanceof BitmapDrawable);
        assertTrue(view.imageView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void commonNativeInterAdAsksForThePositionIdAndTellsErrors() {
        OppoNativeInterAd loader = new OppoNativeInterAd();
        // Two requests on one loader: the first shows its view and the second fails, and both
        // answers arrive in call order after idle.
        loader.showNativeInterView(activity, "common", config("common"), listener);
        loader.showNativeInterView(activity, "common", config(""), listener);
        idle();
        CommonNativeInterAdView view = (CommonNativeInterAdView) listener.views.get(0);
        assertEquals("Ad for common", view.titleView.getText().toString());
        assertEquals(asList("onAdShow", "onAdLoaded useCache=false", "onError 10000 no position id"),
                listener.events);
        // A destroyed activity fails at once, with no idle needed, so the error is already the
        // last event.
        loader.showNativeInterView(destroyedActivity(), "common", config("common"), listener);
        assertEquals("onError 0 isDestory", listener.last());
    }

    @Test
    public void bannerViewShowsItsLatestAdViewUntilDestroyed() {
        ExpressBannerAdView banner = new ExpressBannerAdView(activity, config("banner"), "banner");
        content.addView(banner);
        ViewGroup container = banner.findViewById(R.id.iv_listitem_express);
        View second = new View(activity);
        // setAdView returns the banner, so calls chain; each new view replaces the one before, and
        // null leaves the last view in place.
        banner.setAdView(new View(activity)).setAdView(second).setAdView(null);
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
        // onDestroy empties the banner and takes it out of content.
        banner.onDestroy();
        assertEquals(0, banner.getChildCount());
        assertNull(banner.getParent());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so the
        // field has to be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String pngDataUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // NO_WRAP keeps the Base64 on one line, since the default line breaks would break the data
        // URL.
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Fixed answers for the image test; the subclass there adds the icon, logo and image files.
     */
    private abstract static class TestNativeAd implements INativeAdData {
        @Override public boolean isAdValid() { return true; }
        @Override public String getTitle() { return "glide"; }
        @Override public void onAdShow(View view) { }
        @Override public void onAdClick(View view) { }
    }
}
