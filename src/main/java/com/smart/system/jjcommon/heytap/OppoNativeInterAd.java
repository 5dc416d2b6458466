/*
 * Loads one OPPO native ad and renders it into a CommonNativeInterAdView that the caller shows as
 * an interstitial. showNativeInterView checks the activity, reports the request, calls startLoad
 * and starts the SDK load. On success the SDK callback passes the ad list to renderNativeView,
 * which reports the result and hands the view to onAdLoaded. Every failure path reports a false
 * result and calls listener.onError. The nativeAd field keeps the latest SDK object so that
 * onDestroy can release it.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.smart.system.jjcommon.AdLoader;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.ad.view.CommonNativeInterAdView;
import com.smart.system.jjcommon.log.LogUtil;
import com.smart.system.jjcommon.statistics.AdStatistics;

import java.util.List;

public class OppoNativeInterAd extends AdLoader {
    private static final String tag = "OppoNativeInterAd";
    private INativeAdData adData;
    private NativeAd nativeAd;

    /**
     * The destroyed check runs only when the context is an Activity; any other context goes
     * straight to the load. The request is always reported with code 3.
     */
    public void showNativeInterView(final Context context, final String adId, final AdConfigData configData, final JJAdManager.InterAdListener listener) {
        LogUtil.debug(tag, "showNativeInterView ->");
        if (context instanceof Activity) {
            if (JJAdManager.isDestroy((Activity) context)) {
                if (listener != null) {
                    listener.onError(configData, "0", "isDestory");
                }
                return;
            }
        }

        AdStatistics.reportRequest(context, configData, adId, 3);
        startLoad();
        nativeAd = new NativeAd(context, configData.posId, new INativeAdListener() {

            @Override
            public void onAdSuccess(List<INativeAdData> nativeAdDatas) {
                LogUtil.debug(tag, "onNativeLoad ->加载原生广告成功");
                renderNativeView(context, adId, configData, nativeAdDatas, listener);
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                LogUtil.debug(tag, String.format("onLoadFail ->  code= %s, msg= %s", error.code, error.msg));
                // Both SDK failure callbacks report and forward in the same way. The SDK code goes
                // to reportResult as it is and is turned into a string only for the listener.
                AdStatistics.reportResult(context, configData, adId, false, error.code, error.msg, getLoadTime());
                if (listener != null) {
                    listener.onError(configData, String.valueOf(error.code), error.msg);
                }
            }

            @Override
            public void onAdError(NativeAdError error, INativeAdData data) {
                LogUtil.debug(tag, String.format("onNoAd -> code= %s, msg= %s", error.code, error.msg));
                AdStatistics.reportResult(context, configData, adId, false, error.code, error.msg, getLoadTime());
                if (listener != null) {
                    listener.onError(configData, String.valueOf(error.code), error.msg);
                }
            }

        });

        nativeAd.loadAd();

        LogUtil.debug(tag, "showNativeInterView -> start load");
    }


    /**
     * A null or empty list counts as a failure with code "0". Only the first ad data is rendered;
     * any further entries are counted in the log and otherwise ignored.
     */
    private void renderNativeView(Context context, String adId, AdConfigData configData, List<INativeAdData> nativeAdDatas, final JJAdManager.InterAdListener listener) {
        LogUtil.debug(tag, "renderView ->");
        if (nativeAdDatas == null || nativeAdDatas.isEmpty()) {
            LogUtil.debug(tag, "load success, ad datas empty.");
            AdStatistics.reportResult(context, configData, adId, false, "0", "nativeAdDatas.isEmpty", getLoadTime());
            if (listener != null) {
                listener.onError(configData, "0", "nativeAdDatas.isEmpty");
            }
            return;
        }

        LogUtil.debug(tag, "renderView ad num= " + nativeAdDatas.size());
        adData = nativeAdDatas.get(0);

        CommonNativeInterAdView interView = new CommonNativeInterAdView(context, configData, adId, listener)
                .render(adData);

        // A null result from render is reported as a failure with code "0", and the listener gets
        // no view.
        if (interView == null) {
            LogUtil.debug(tag, "renderView fail ->");
            AdStatistics.reportResult(context, configData, adId, false, "0", "bMobInter == null", getLoadTime());
            if (listener != null) {
                listener.onError(configData, "0", "bMobInter == null");
            }
            return;
        }
        LogUtil.debug(tag, "renderView success ->");
        // Success is reported only after rendering has worked, so a load that returns data but
        // cannot be rendered counts as failed.
        AdStatistics.reportResult(context, configData, adId, true, "0", "success", getLoadTime());

        if (listener != null) {
            listener.onAdLoaded(interView);
        }
    }


    /**
     * onResume and onPause only log; onDestroy destroys the native ad.
     */
    @Override
    public void onResume() {
        LogUtil.debug(tag, "onResume -->");
    }

    @Override
    public void onPause() {
        LogUtil.debug(tag, "onPause -->");
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(tag, "onDestroy -->");
        // nativeAd is null when no load has been started, so onDestroy has nothing to release.
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
    }
}
