/*
 * Loads Heytap template feed ads and hands them on as banner views. loadExpressListAd checks for a
 * live Activity, packs the request into AdLoadParams and calls loadAdFromPartner.
 * loadAdFromPartner sizes the ad, reports the request and starts a NativeTempletAd with its own
 * callback. On success the first ad view is wrapped in a CommonExpressBannerAdView, tracked weakly
 * in adViews and passed to deliverAds; failures go through onLoadFailed. onDestroy sets
 * isDestroyed, which changes how later results are reported, and tears down the tracked views.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.smart.system.jjcommon.AdBaseView;
import com.smart.system.jjcommon.AdLoadParams;
import com.smart.system.jjcommon.AdPosition;
import com.smart.system.jjcommon.BaseAdLoader;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.ad.view.CommonExpressBannerAdView;
import com.smart.system.jjcommon.log.AdLog;
import com.smart.system.jjcommon.report.AdReporter;
import com.smart.system.jjcommon.util.display.DensityUtils;
import com.smart.system.jjcommon.util.screen.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HeytapExpressFeedAd extends BaseAdLoader {
    private static final String TAG = "HeytapExpressFeedAd";
    /**
     * Weak references let rendered banner views be garbage-collected while still tracked here;
     * onAdClose and onDestroy walk this list, and onDestroy empties it.
     */
    List<WeakReference<AdBaseView>> adViews = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
    /**
     * Holds only the SDK object from the most recent loadAdFromPartner call, so onDestroy can
     * destroy only that one.
     */
    private NativeTempletAd nativeAd;
    /**
     * Set by onDestroy or by a success callback that finds the Activity destroyed, and cleared by
     * the constructor and each loadExpressListAd; while true, results are reported with type 3 and
     * deliverAds receives true.
     */
    private boolean isDestroyed = false;

    public HeytapExpressFeedAd(Context context) {
        AdLog.debug(TAG, "MyTTExpressFeedAd");
        isDestroyed = false;
    }

    /**
     * A context that is not an Activity, or whose Activity is destroyed, gets onLoadFail with code
     * "0" and no load starts; otherwise isCache and isPreLoad are both passed as false, so the
     * request is reported as type 3.
     */
    public void loadExpressListAd(final Context context,
                                  final String posId,
                                  final int loadNum,
                                  final AdConfigData adConfigData,
                                  final boolean isPreLoad,
                                  final JJAdManager.LoadExpressAdListener listener,
                                  final AdPosition adPosition) {
        AdLog.debug(TAG, "loadExpressListAd ->");
        // Resetting the flag lets a loader reused after onDestroy deliver normally again.
        isDestroyed = false;
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onLoadFail(null, adConfigData, "0", "need activity");
            }
            return;
        }

        if (JJAdManager.isDestroy((Activity)context)) {
            if (listener != null) {
                listener.onLoadFail(null, adConfigData, "0", "isDestory");
            }
            return;
        }

        AdLoadParams loadAdParams = new AdLoadParams.Builder()
                .setAdConfigData(adConfigData)
                .setFromId(posId)
                .setAdPosition(adPosition)
                .setListener(listener)
                .build();

        AdLog.debug(TAG, "缓存没广告，从oppo拿广告 ");
        loadAdFromPartner(loadAdParams, context, loadNum, false, false);
    }

    @Override
    public void loadAdFromPartner(AdLoadParams loadAdParams, final Context context, int loadNum,
                                final boolean isCache, final boolean isPreLoad) {
        // Width in dp comes from the AdPosition when non-zero, else from the shorter screen side:
        // a 1080x2340 px screen gives 1080 px, which DensityUtils.px2dp converts to dp for the
        // SDK.
        int adWidth = loadAdParams.getAdPosition().getWidth() != 0 ?
                loadAdParams.getAdPosition().getWidth() : DensityUtils.px2dp(context, computeMinWidth(context));

        AdLog.debug(TAG, "loadAdFromParterner");

        // A preload returns here, before markLoadStart and before any request report, so no SDK
        // load happens for it.
        if (isPreLoad) {
            return;
        }

        markLoadStart();
        final String posId = loadAdParams.getFromId();
        final AdConfigData adConfigData = loadAdParams.getAdConfigData();

        // Request type codes are 1 for a cache fill, 2 for a preload and 3 for a direct load; the
        // typed result reports below use the same codes.
        if (isCache) {
            AdReporter.reportRequest(context, adConfigData, posId, 1);
        } else if (isPreLoad) {
            AdReporter.reportRequest(context, adConfigData, posId, 2);
        } else {
            AdReporter.reportRequest(context, adConfigData, posId, 3);
        }


        // A new SDK ad object and listener are built for each call, so each request's results reach
        // its own listener, context and params, and none loads on an object destroyed earlier.
        {
            NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                    .setWidthInDp(adWidth)
                    .build();
            // The SDK placement comes from adConfigData.partnerPosId; the caller's posId travels
            // only as fromId for reports and views.
            nativeAd = new NativeTempletAd(context, loadAdParams.getAdConfigData().partnerPosId, nativeAdSize, new INativeTempletAdListener() {

                @Override
                public void onAdFailed(NativeAdError error) {
                    onLoadFailed(error.getCode(), error.getMsg(), context, loadAdParams, isCache, isPreLoad);
                }

                @Override
                public void onRenderSuccess(INativeTempletAdView adView) {

                }

                @Override
                public void onRenderFailed(NativeAdError error, INativeTempletAdView adView) {

                }

                @Override
                public void onAdSuccess(List<INativeTempletAdView> datas) {
                    if (datas != null && datas.size() > 0) {
                        // The Activity is checked again because it may have been destroyed while
                        // the ad loaded; finding it destroyed also sets the shared flag for later
                        // results.
                        if (context instanceof Activity && JJAdManager.isDestroy((Activity) context)) {
                            isDestroyed = true;
                        }

                        // Same order as onLoadFailed: destroyed (type 3) wins over preload (2),
                        // then cache (1), and a plain report is sent otherwise.
                        if (isDestroyed) {
                            AdReporter.reportTypedLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), true, "0", "success", getLoadStartTime(), true, 3);
                        } else if (isPreLoad) {
                            AdReporter.reportTypedLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), true, "0", "success", getLoadStartTime(), true, 2);
                        } else if (isCache) {
                            AdReporter.reportTypedLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), true, "0", "success", getLoadStartTime(), true, 1);
                        } else {
                            AdReporter.reportLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), true, "0", "success", getLoadStartTime());
                        }

                        List<AdBaseView> adViewList = new ArrayList<AdBaseView>();

                        // Only the first SDK view is used even when more are returned, so the list
                        // passed on holds exactly one banner.
                        CommonExpressBannerAdView adBaseView = new CommonExpressBannerAdView(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId());
                        adBaseView.renderAd(loadAdParams.getListener(), datas.get(0));
                        adBaseView.setUseCache(false);
                        adViewList.add(adBaseView);

                        adViews.add(new WeakReference<AdBaseView>(adBaseView));

                        deliverAds(context, loadAdParams, isCache, adViewList, isPreLoad, isDestroyed);

                    } else {
                        AdLog.debug(TAG, "onNativeExpressAdLoad --> empty datas");
                        // A null or empty list counts as a failure with code 0 and message "no
                        // data".
                        onLoadFailed(0, "no data", context, loadAdParams, isCache, isPreLoad);
                    }
                }

                @Override
                public void onAdClick(INativeTempletAdView adView) {
                    AdReporter.reportClick(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId());
                }

                @Override
                public void onAdShow(INativeTempletAdView adView) {
                    AdLog.debug(TAG, "onAdShow -->");
                    AdReporter.reportShow(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId());
                }

                @Override
                public void onAdClose(INativeTempletAdView adView) {
                    // The SDK names the closed ad view but not the banner that owns it, so every
                    // tracked CommonExpressBannerAdView receives it; references already collected
                    // are skipped.
                    if (!adViews.isEmpty()) {
                        for (WeakReference<AdBaseView> weakReference : adViews) {
                            if (weakReference != null) {
                                AdLog.debug(TAG, "onDestroy call");
                                AdBaseView adBaseView = weakReference.get();
                                if (adBaseView != null) {
                                    if (adBaseView instanceof CommonExpressBannerAdView) {
                                        ((CommonExpressBannerAdView) adBaseView).onAdRemoved(adView);
                                    }
                                }
                            }
                        }
                    }
                }

            });
        }
        nativeAd.loadAd();
    }

    /**
     * Reports with the same type order as success, then notifies: a cache fill gets
     * onCacheLoadResult(false, ...), a direct load gets onLoadFail, and a preload gets no
     * callback; cache and preload failures also clear isLoading.
     */
    private void onLoadFailed(int errorCode, String msg, Context context, AdLoadParams loadAdParams, boolean isCache, boolean isPreLoad) {
        if (isDestroyed) {
            AdReporter.reportTypedLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), false, String.valueOf(errorCode), msg, getLoadStartTime(), true, 3);
        } else if (isPreLoad) {
            AdReporter.reportTypedLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), false, String.valueOf(errorCode), msg, getLoadStartTime(), true, 2);
        } else if (isCache) {
            AdReporter.reportTypedLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), false, String.valueOf(errorCode), msg, getLoadStartTime(), true, 1);
        } else {
            AdReporter.reportLoadResult(context, loadAdParams.getAdConfigData(), loadAdParams.getFromId(), false, String.valueOf(errorCode), msg, getLoadStartTime());
        }

        if (isCache || isPreLoad) {
            isLoading = false;
        }

        if (isCache) {
            if (loadAdParams.getListener() != null) {
                loadAdParams.getListener().onCacheLoadResult(false, loadAdParams.getAdConfigData(), String.valueOf(errorCode), msg);
            }
        } else if (!isPreLoad) {
            if (loadAdParams.getListener() != null) {
                loadAdParams.getListener().onLoadFail(null, loadAdParams.getAdConfigData(), String.valueOf(errorCode), msg);
            }
        }
    }

    /**
     * Returns the shorter screen side in px so the default width fits either orientation; a
     * 1080x2340 screen gives 1080.
     */
    private int computeMinWidth(Context cxt) {
        int screenWidth = ScreenUtils.getScreenWidth(cxt);
        int screenHeight = ScreenUtils.getScreenHeight(cxt);
        int minWidth = Math.min(screenWidth, screenHeight);

        AdLog.debug(TAG, "min width = " + minWidth);

        return minWidth;
    }

    /**
     * The flag is set first so any callback arriving later is reported as type 3; then the latest
     * SDK object and every banner still reachable are destroyed, each reference cleared and the
     * list emptied.
     */
    @Override
    public void onDestroy() {
        AdLog.debug(TAG, "onDestroy ->");
        isDestroyed = true;
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }

        if (!adViews.isEmpty()) {
            for (WeakReference<AdBaseView> weakReference : adViews) {
                if (weakReference != null) {

                    AdLog.debug(TAG, "onDestroy call");
                    AdBaseView adBaseView = weakReference.get();
                    if (adBaseView != null) {
                        adBaseView.onDestroy();
                    }
                    weakReference.clear();
                }
            }
            adViews.clear();
        }
    }


    @Override
    public void onResume() {
        AdLog.debug(TAG, "onResume ->");
    }


    @Override
    public void onPause() {
        AdLog.debug(TAG, "onPause ->");
    }

}
