/*
 * Shows an OPPO splash ad in the caller's activity and, once it is done, can move on to the next
 * screen. showSplashAd stores the activity, listener and autoClose flag, reports the request, and
 * builds the SDK SplashAd, whose callbacks report results and forward them to LoadSplashListener.
 * The dismissed flag links the SDK dismiss callback with the activity's onPause and onResume.
 * closeSplash therefore leaves the splash only on the second of the two signals: the ad being
 * dismissed and the activity being in the foreground.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.smart.system.jjcommon.AdLoader;
import com.smart.system.jjcommon.AdPosition;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.config.AdConstants;
import com.smart.system.jjcommon.log.LogUtil;
import com.smart.system.jjcommon.statistics.AdStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: OPPO 加载开屏广告
 */
public class OppoSplashAd extends AdLoader {
    private SplashAd splashAd;
    /**
     * When false, closeSplash never starts the next intent or finishes the activity.
     */
    private boolean autoClose = true;
    private JJAdManager.LoadSplashListener splashListener;
    private Activity activity;
    private List<String> idList = new ArrayList<String>();
    /**
     * Starts false. onPause sets it false, while onResume and the first closeSplash call set it
     * true.
     */
    private boolean dismissed = false;

    public void showSplashAd(final Activity activity, final String adId, final AdConfigData configData, final ViewGroup adContainer, final JJAdManager.LoadSplashListener listener, final boolean autoClose, final AdPosition adPosition) {
        this.autoClose = autoClose;
        this.activity = activity;
        this.splashListener = listener;

        startLoad();

        AdStatistics.reportRequest(activity, configData, adId, 3);

        // An exception while building the SplashAd is reported as a failed result with code "0"
        // and sent to listener.onError.
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(AdConstants.FETCH_TIMEOUT).setShowPreLoadPage(false).build();

            splashAd = new SplashAd(activity, configData.posId, new ISplashAdListener() {
                @Override
                public void onAdShow(String s) {
                    LogUtil.debug("OppoSplashAd", "onAdShow");
                    AdStatistics.reportResult(activity, configData, adId, true, 0, "success", getLoadTime());
                    listener.onAdLoaded();
                    AdStatistics.prepareExposure();
                    AdStatistics.reportExposure(activity, configData, adId);
                    listener.onADExposure();
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    LogUtil.debug("OppoSplashAd", String.format("onError -> code= %d, msg= %s", code, msg));
                    AdStatistics.reportResult(activity, configData, adId, false, code, msg, getLoadTime());
                    listener.onError(code + "", msg);
                }

                @Override
                public void onAdShow() {
                    LogUtil.debug("OppoSplashAd", "onAdShow");
                    AdStatistics.prepareExposure();
                    AdStatistics.reportExposure(activity, configData, adId);

                    listener.onADExposure();
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug("OppoSplashAd", "onAdClicked");
                    AdStatistics.reportClick(activity, configData, adId);
                    listener.onAdClick();
                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdDismissed() {
                    LogUtil.debug("OppoSplashAd", "onAdDismissed");
                    closeSplash();

                    // Finish reason 1 and onAdSkip are reported on every dismiss, whether or not
                    // closeSplash actually left the activity.
                    AdStatistics.reportFinish(activity, configData, adId, 1);
                    listener.onAdSkip();
                }
            }, splashAdParams);

        } catch (Exception e) {
            LogUtil.debug("OppoSplashAd", "onError -> " + e.getMessage());
            AdStatistics.reportResult(activity, configData, adId, false, "0", "get oppo splash error", getLoadTime());
            listener.onError("0", "get oppo splash error");
        }
    }


    /**
     * Needs two signals before it closes. Example: a dismiss while the activity is resumed
     * (onResume already set dismissed true) closes at once. A dismiss while the activity is paused
     * only sets dismissed, and the next onResume calls back here and closes. Closing starts the
     * intent from getSplashCloseIntent when the listener gives one, then finishes the activity.
     */
    private void closeSplash() {
        if (dismissed) {
            if (autoClose) {
                if (splashListener != null && activity != null) {
                    Intent nextIntent = splashListener.getSplashCloseIntent();
                    if (nextIntent != null) {
                        activity.startActivity(nextIntent);
                    }
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            dismissed = true;
        }
    }

    @Override
    public void onDestroy() {
        if (splashAd != null) {
            splashAd.destroyAd();
        }
        if (splashListener != null) {
            splashListener = null;
        }
    }

    @Override
    public void onResume() {
        if (dismissed) {
            closeSplash();
        }
        // dismissed is set true after the check, so a dismiss arriving after this resume closes at
        // once.
        dismissed = true;
    }

    @Override
    public void onPause() {
        // Clearing dismissed makes a dismiss that arrives during the pause wait for the next
        // onResume.
        dismissed = false;
    }
}
