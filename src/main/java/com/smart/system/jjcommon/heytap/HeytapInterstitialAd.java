/*
 * Loads a Heytap interstitial ad for an Activity and shows it as soon as the SDK reports it ready.
 * loadExpressInterAd refuses a destroyed Activity, reports the request, then builds an
 * InterstitialAd whose listener reports each stage and forwards it to the caller's
 * LoadInterAdListener. When ready, a placeholder AdBaseView goes through deliverAd and showAd is
 * called; onDestroy destroys the last ad object.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.smart.system.jjcommon.AdBaseView;
import com.smart.system.jjcommon.AdLoadParams;
import com.smart.system.jjcommon.AdPosition;
import com.smart.system.jjcommon.BaseAdLoader;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.log.AdLog;
import com.smart.system.jjcommon.report.AdReporter;
import com.smart.system.jjcommon.util.record.AdRecordManager;

public class HeytapInterstitialAd extends BaseAdLoader {
    private static final String TAG = "HeytapInterstitialAd";
    private boolean isEnabled = true;
    private InterstitialAd interstitialAd;

    public HeytapInterstitialAd(Context context) {
        AdLog.debug(TAG, "TTExpressInterAd");
    }

    public void loadExpressInterAd(final Activity activity, final String posId,
                                   final AdConfigData adConfigData,
                                   final JJAdManager.LoadInterAdListener listener,
                                   final AdPosition adPosition) {
        AdLog.debug(TAG, "loadExpressInterAd ->");

        // A destroyed Activity gets a failed result report with code 0 and an onAdLoadFail
        // callback, and no SDK object is created.
        if (JJAdManager.isDestroy(activity)) {
            AdReporter.reportLoadResultWithCode(activity, adConfigData, posId, false, 0, "isDestory", getLoadStartTime());
            if (listener != null) {
                listener.onAdLoadFail(adConfigData, "0", "isDestory");
            }
            return;
        }

        markLoadStart();

        // 上报开始加载接口
        AdReporter.reportRequest(activity, adConfigData, posId, 3);

        // Each call replaces interstitialAd, so onDestroy reaches only the most recent one; the
        // SDK placement id is adConfigData.partnerPosId, while posId is used for reports.
        interstitialAd = new InterstitialAd(activity, adConfigData.partnerPosId);
        // The listener is attached before loadAd at the end of this method, so the callbacks this
        // request produces reach it.
        interstitialAd.setAdListener(new IInterstitialAdListener() {

            @Override
            public void onAdFailed(int errorCode, String msg) {
                AdLog.debug(TAG, "onAdFailed -->" + errorCode + msg);
                // A load error is reported with the SDK code and message, and the code is passed
                // to the caller as a string.
                AdReporter.reportLoadResult(activity, adConfigData, posId, false, String.valueOf(errorCode), msg, getLoadStartTime());
                if (listener != null) {
                    listener.onAdLoadFail(adConfigData, String.valueOf(errorCode), msg);
                }
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdReady() {
                AdReporter.reportLoadResultWithCode(activity, adConfigData, posId, true, 0, "success", getLoadStartTime());
                AdLog.debug(TAG, "onAdReady -->");
                // This AdBaseView carries only config and position data for deliverAd; the ad
                // itself is drawn by the SDK through showAd below.
                AdBaseView adBaseView = new AdBaseView(activity);
                adBaseView.setAdConfigData(adConfigData);
                adBaseView.setFromId(posId);
                adBaseView.setUseCache(false);

                AdLoadParams loadAdParams = new AdLoadParams.Builder()
                        .setAdConfigData(adConfigData)
                        .setFromId(posId)
                        .setAdPosition(adPosition)
                        .setInterListener(listener)
                        .build();
                // deliverAd is called with cache and preload both false, and the ad is then shown
                // at once without waiting on the caller.
                deliverAd(activity, loadAdParams, false, adBaseView, null, false, false);
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdShow() {
                AdLog.debug(TAG, "onAdShow -->");
                AdReporter.reportShow(activity, adConfigData, posId);
                if (listener != null) {
                    listener.onAdShow();
                }

                // Each show is also recorded by partner name and placement id through the
                // application context, which outlives the Activity.
                AdRecordManager.getInstance(activity.getApplicationContext()).recordShow(adConfigData.partnerName, adConfigData.partnerPosId);
            }

            @Override
            public void onAdClick() {
                AdLog.debug(TAG, "onAdClicked -->");
                AdReporter.reportClick(activity, adConfigData, posId);
            }

            @Override
            public void onAdClose() {
                AdLog.debug(TAG, "onAdClose -->");
                //广告被关闭。
                if (listener != null) {
                    // A close is only forwarded; the ad object stays until onDestroy.
                    listener.onAdClose();
                }
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        AdLog.debug(TAG, "onDestroy ->");
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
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
