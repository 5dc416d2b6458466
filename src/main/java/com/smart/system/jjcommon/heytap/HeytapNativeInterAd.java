/*
 * Loads one Heytap native ad and renders it into an interstitial view for the caller.
 * showNativeInterView reports the request, starts the load timer and creates a NativeAd whose
 * listener sends success data to renderView and turns either error callback into a failed report
 * plus onAdLoadFail. renderView takes the first ad item, builds an OppoNativeInterAdView from it
 * and hands that view to onAdLoaded, reporting success or why it failed; onDestroy destroys the
 * last NativeAd.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.smart.system.jjcommon.BaseAdLoader;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.ad.view.OppoNativeInterAdView;
import com.smart.system.jjcommon.log.AdLog;
import com.smart.system.jjcommon.report.AdReporter;

import java.util.List;

public class HeytapNativeInterAd extends BaseAdLoader {
    private static final String TAG = "HeytapNativeInterAd";
    /**
     * Only the NativeAd from the latest showNativeInterView call is kept, so onDestroy destroys
     * just that one.
     */
    private NativeAd nativeAd;
    /**
     * The ad item rendered most recently; it stays referenced after renderView returns.
     */
    private INativeAdData adData;

    public void showNativeInterView(final Context context, final String posId, final AdConfigData adConfigData, final JJAdManager.LoadInterAdListener listener) {
        AdLog.debug(TAG, "showNativeInterView ->");

        // Only an Activity context can be found destroyed; any other Context passes this check and
        // loads.
        if ((context instanceof Activity) &&
                JJAdManager.isDestroy((Activity)context)) {
            if (listener != null) {
                listener.onAdLoadFail(adConfigData, "0", "isDestory");
            }
            return;
        }

        // 上报开始加载接口
        AdReporter.reportRequest(context, adConfigData, posId, 3);

        markLoadStart();
        AdLog.debug(TAG, "onNativeLoad ->adConfigData.partnerPosId=" + adConfigData.partnerPosId);
        // The SDK placement id is adConfigData.partnerPosId; the caller's posId is used in reports
        // and passed to the view.
        nativeAd = new NativeAd(context, adConfigData.partnerPosId, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                AdLog.debug(TAG, "onNativeLoad ->加载原生广告成功");
                renderView(context, posId, adConfigData, list, listener);
            }

            // onAdFailed and onAdError are handled alike: a report with the SDK's numeric code and
            // message, then onAdLoadFail with the code as a string.
            @Override
            public void onAdFailed(NativeAdError err) {
                AdLog.debug(TAG, "onLoadFail ->  " + String.format("code= %s, msg= %s", err.code, err.msg));
                AdReporter.reportLoadResultWithCode(context, adConfigData, posId, false, err.code, err.msg, getLoadStartTime());
                if (listener != null) {
                    listener.onAdLoadFail(adConfigData, String.valueOf(err.code), err.msg);
                }
            }

            @Override
            public void onAdError(NativeAdError err, INativeAdData ad) {
                AdLog.debug(TAG, "onNoAd -> " + String.format("code= %s, msg= %s", err.code, err.msg));
                AdReporter.reportLoadResultWithCode(context, adConfigData, posId, false, err.code, err.msg, getLoadStartTime());
                if (listener != null) {
                    listener.onAdLoadFail(adConfigData, String.valueOf(err.code), err.msg);
                }
            }
        });
        nativeAd.loadAd();
        AdLog.debug(TAG, "showNativeInterView -> start load");
    }

    // 渲染视图
    private void renderView(Context context, String posId, AdConfigData adConfigData, List<INativeAdData> list, JJAdManager.LoadInterAdListener listener) {
        AdLog.debug(TAG, "renderView ->");
        // A success callback with no data becomes a failure with code "0" so the caller still gets
        // a result.
        if (list == null || list.isEmpty()) {
            AdLog.debug(TAG, "load success, ad datas empty.");
            AdReporter.reportLoadResult(context, adConfigData, posId, false, "0", "nativeAdDatas.isEmpty", getLoadStartTime());
            if (listener != null) {
                listener.onAdLoadFail(adConfigData, "0", "nativeAdDatas.isEmpty");
            }
            return;
        }

        AdLog.debug(TAG, "renderView ad num= " + list.size());
        // Only the first item is rendered even if more came back.
        adData = list.get(0);

        OppoNativeInterAdView interView = new OppoNativeInterAdView(context, adConfigData, posId, listener).render(adData);

        // A null from render is treated as a failed load with code "0".
        if(interView == null) {
            AdLog.debug(TAG, "renderView fail ->");
            AdReporter.reportLoadResult(context, adConfigData, posId, false, "0", "bMobInter == null", getLoadStartTime());
            if (listener != null) {
                listener.onAdLoadFail(adConfigData, "0", "bMobInter == null");
            }
            return;
        }

        AdLog.debug(TAG, "renderView success ->");
        // Success is reported only after the view is built, so the load time covers rendering too.
        AdReporter.reportLoadResult(context, adConfigData, posId, true, "0", "success", getLoadStartTime());
        if (listener != null) {
            listener.onAdLoaded(interView);
        }
    }

    ///////////////////////////动作接口/////////////////////////////////
    @Override
    public void onResume() {
        AdLog.debug(TAG, "onResume -->");
    }

    @Override
    public void onPause() {
        AdLog.debug(TAG, "onPause -->");
    }

    @Override
    public void onDestroy() {
        AdLog.debug(TAG, "onDestroy -->");
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
    }
}
