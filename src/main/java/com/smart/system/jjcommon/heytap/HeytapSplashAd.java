/*
 * Loads a Heytap splash ad through LandSplashAd for an Activity and, once it is dismissed, can
 * start the caller's close Intent and finish the Activity. loadSplashAd saves the Activity,
 * listener and finishOnClose flag that handleSplashClose needs later, then constructs the ad with
 * a fetch timeout; no separate load call is made here. The resumed flag, kept by onResume and
 * onPause, makes a dismissal that happens while the Activity is in the background wait for the
 * next onResume before closing.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.smart.system.jjcommon.AdPosition;
import com.smart.system.jjcommon.BaseAdLoader;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.config.AdConstants;
import com.smart.system.jjcommon.log.AdLog;
import com.smart.system.jjcommon.report.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class HeytapSplashAd extends BaseAdLoader {

    private LandSplashAd splashAd;
    private JJAdManager.LoadSplashListener splashListener;
    private Activity activity;
    /**
     * When false, a dismissal only reports and calls onAdSkip; the Activity stays open.
     */
    private boolean finishOnClose = true;
    private List<String> tags = new ArrayList<String>();
    /**
     * True while the Activity is in the foreground, or after a dismissal was deferred;
     * handleSplashClose and onResume read and set it together.
     */
    private boolean resumed = false;


    /**
     * The listener is called without null checks in the callbacks and in the catch block, so a
     * non-null one is required.
     */
    public void loadSplashAd(final Activity activity,
                             final String posId,
                             final AdConfigData adConfigData,
                             ViewGroup viewGroup,
                             final JJAdManager.LoadSplashListener listener,
                             boolean finishOnClose,
                             final AdPosition adPosition) {
        this.finishOnClose = finishOnClose;
        this.activity = activity;
        splashListener = listener;

        markLoadStart();

        // 上报开始加载接口
        AdReporter.reportRequest(activity, adConfigData, posId, 3);

        try {
            // The fetch timeout comes from AdConstants.FETCH_TIMEOUT, and the SDK's preload page
            // is turned off.
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(AdConstants.FETCH_TIMEOUT)
                    .setShowPreLoadPage(false).build();
            splashAd = new LandSplashAd(activity, adConfigData.partnerPosId, new ISplashAdListener() {

                @Override
                public void onAdFailed(int errorCode, String msg) {
                    AdLog.debug("OppoSplashAd", "onError -> " + String.format("code= %d, msg= %s", errorCode, msg));
                    AdReporter.reportLoadResultWithCode(activity, adConfigData, posId, false, errorCode, msg, getLoadStartTime());
                    listener.onError("" + errorCode, msg);
                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdShow() {
                    AdLog.debug("OppoSplashAd", "onAdShow");
                    AdReporter.markShow();
                    AdReporter.reportShow(activity, adConfigData, posId);
                    listener.onADExposure();
                }

                // This show variant also reports a successful load and calls onAdLoaded before the
                // exposure, so the caller gets both from one callback.
                @Override
                public void onAdShow(String token) {
                    AdLog.debug("OppoSplashAd", "onAdShow");
                    AdReporter.reportLoadResultWithCode(activity, adConfigData, posId, true, 0, "success", getLoadStartTime());
                    listener.onAdLoaded();
                    AdReporter.markShow();
                    AdReporter.reportShow(activity, adConfigData, posId);
                    listener.onADExposure();
                }

                // Close handling runs before the close report and onAdSkip, so the next Activity
                // may already be started when onAdSkip arrives.
                @Override
                public void onAdDismissed() {
                    AdLog.debug("OppoSplashAd", "onAdDismissed");
                    handleSplashClose();
                    AdReporter.reportClose(activity, adConfigData, posId, 1);
                    listener.onAdSkip();
                }

                @Override
                public void onAdClick() {
                    AdLog.debug("OppoSplashAd", "onAdClicked");
                    AdReporter.reportClick(activity, adConfigData, posId);
                    listener.onAdClick();
                }
            }, splashAdParams);

        } catch (Exception e) {
            AdLog.debug("OppoSplashAd", "onError -> " + e.getMessage());
            AdReporter.reportLoadResult(activity, adConfigData, posId, false, "0", "get oppo splash error", getLoadStartTime());
            listener.onError("0", "get oppo splash error");
        }
    }

    /**
     * Trace: dismissed in the foreground (resumed true) with finishOnClose set, the listener's
     * close Intent, if any, is started and the Activity finishes now; dismissed while paused
     * (resumed false), it only sets resumed, and the next onResume sees true and calls back in to
     * close.
     */
    private void handleSplashClose() {
        if (resumed) {
            if (finishOnClose) {
                if (splashListener != null && activity != null) {
                    Intent intent = splashListener.getSplashCloseIntent();
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }

                if (activity != null) {
                    activity.finish();
                }
            }
        } else {
            resumed = true;
        }
    }

    /**
     * Clearing splashListener means a later close starts no Intent, though the Activity is still
     * finished.
     */
    @Override
    public void onDestroy() {
        if (splashAd != null) {
            splashAd.destroyAd();
        }

        if(splashListener != null) {
            splashListener = null;
        }
    }


    /**
     * A true value on entry is normally left by a dismissal deferred while paused, so the close
     * happens now; otherwise the flag just marks the foreground.
     */
    @Override
    public void onResume() {
        if (resumed) {
            handleSplashClose();
        }
        resumed = true;
    }


    @Override
    public void onPause() {
        // 标记应用在后台了
        resumed = false;
    }
}
