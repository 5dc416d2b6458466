/*
 * Loads and shows an OPPO rewarded video and turns the SDK playback callbacks into statistics and
 * RewardAdListener events. showRewardAd guards against reentry and a destroyed activity, resets
 * the per-load flags, reports the request and starts the SDK load with the shared fetch timeout.
 * When isShowQuikcly is true, the ad is shown as soon as it loads and results go through
 * reportResult; otherwise results are reported as a preload. In both cases listener.onAdLoaded
 * fires on success. The later callbacks report exposure, completion and close, and most of them
 * clear requesting.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.smart.system.jjcommon.AdLoader;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.config.AdConstants;
import com.smart.system.jjcommon.log.LogUtil;
import com.smart.system.jjcommon.statistics.AdStatistics;

/**
 * Rewarded video loader. The requesting flag allows one load at a time, and rewardVerified and
 * playCompleted, reset for each load, make sure only one of finish reasons 1 and 2 is reported per ad.
 */
public class OppoRewardVideoAd extends AdLoader {
    private RewardVideoAd rewardVideoAd;
    /**
     * Set by onReward and also by onVideoPlayClose; once it is set, onVideoPlayComplete skips
     * finish reason 1.
     */
    private boolean rewardVerified = false;
    /**
     * Set by onVideoPlayComplete; once it is set, onReward skips finish reason 2.
     */
    private boolean playCompleted = false;
    /**
     * True from the start of a load until success, failure, play completion, close or reward;
     * onVideoPlayError leaves it as it is. While it is true, showRewardAd returns at once.
     */
    private boolean requesting=false;

    public void showRewardAd(final Activity activity, final String adId, final AdConfigData configData, final JJAdManager.RewardAdListener listener,final boolean isShowQuikcly) {
        LogUtil.debug("OppoRewardVideoAd","showRewardAd ->isShowQuikcly"+isShowQuikcly);
        // A call made while a load is in flight is dropped without any listener callback.
        if(requesting){
            LogUtil.debug("OppoRewardVideoAd","ad is requesting.");
            return;
        }
        if (JJAdManager.isDestroy(activity)) {
            if (listener != null) {
                listener.onError(0, "isDestory", configData);
            }
            return;
        }
        // The flags are reset here so that a reused instance starts each load with neither finish
        // reason reported yet.
        requesting=true;
        rewardVerified = false;
        playCompleted = false;
        startLoad();

        // Code 1 is used when the ad is loaded for later and code 3 when it is to be shown on
        // load; the result reports in the callbacks follow the same split.
        if(!isShowQuikcly){
            AdStatistics.reportRequest(activity,configData,adId,1);
        }else{
            AdStatistics.reportRequest(activity,configData,adId,3);
        }

        rewardVideoAd = new RewardVideoAd(activity, configData.posId, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                LogUtil.debug("OppoRewardVideoAd", "onAdSuccess ->");
                requesting=false;

                if(!isShowQuikcly){
                    AdStatistics.reportPreloadResult(activity, configData, adId,true,"0","success",getLoadTime(),true,1);
                }else{
                    AdStatistics.reportResult(activity, configData, adId,true,0,"success",getLoadTime());
                }


                if (listener != null) {
                    listener.onAdLoaded(configData);
                }

                // isReady is checked before showAd. If the ad is not ready, nothing is shown and
                // the caller has only the onAdLoaded it already received.
                if(isShowQuikcly){
                    if (rewardVideoAd.isReady()) {
                        rewardVideoAd.showAd();
                    }
                }
            }


            @Override
            public void onAdFailed(int code, String msg) {
                requesting=false;

                if (listener != null) {
                    listener.onError(code, msg, configData);
                }

                if(!isShowQuikcly){
                    AdStatistics.reportPreloadResult(activity, configData, adId,false,String.valueOf(code),msg,getLoadTime(),true,1);
                }else{
                    AdStatistics.reportResult(activity, configData, adId,false,String.valueOf(code),msg,getLoadTime());
                }
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onVideoPlayStart() {
                // Exposure is reported when playback starts, not when the ad loads, with
                // prepareExposure called first.
                AdStatistics.prepareExposure();
                AdStatistics.reportExposure(activity, configData, adId);

                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                LogUtil.debug("OppoRewardVideoAd", "onVideoComplete ->");
                playCompleted = true;
                requesting=false;

                if (listener != null) {
                    listener.onVideoComplete();
                }

                // Example: if onReward arrived first, rewardVerified is true and only reason 2 is
                // reported. If playback completes first, reason 1 is reported here and onReward
                // later skips reason 2.
                if (rewardVerified) {
                    LogUtil.debug("OppoRewardVideoAd", "no statistical 2");
                    return;
                }
                AdStatistics.reportFinish(activity, configData, adId, 1);
            }

            @Override
            public void onVideoPlayClose(long playedTime) {
                LogUtil.debug("OppoRewardVideoAd", "onVideoPlayClose ->");
                // Closing also sets rewardVerified, so a completion after the close reports no
                // reason 1. Reason 6 is reported on every close, whatever the other flags hold.
                rewardVerified = true;
                requesting=false;

                if (listener != null) {
                    listener.onAdClose();
                }

                AdStatistics.reportFinish(activity, configData, adId, 6);

            }

            @Override
            public void onAdClick(long clickTime) {

            }

            @Override
            public void onVideoPlayError(String msg) {
                LogUtil.debug("OppoRewardVideoAd", "onVideoPlayError ->");
                if (listener != null) {
                    listener.onError(0, msg, configData);
                }
            }

            @Override
            public void onLandingPageOpen() {
                LogUtil.debug("OppoRewardVideoAd", "onLandingPageOpen ->");
            }

            @Override
            public void onLandingPageClose() {
                LogUtil.debug("OppoRewardVideoAd", "onLandingPageClose ->");

            }

            @Override
            public void onReward(Object... rewardVerify) {
                LogUtil.debug("OppoRewardVideoAd", "onRewardVerify -> rewardVerify= ");
                // onReward calls both onReward and onAdClose, so a listener can see onAdClose
                // twice when the close callback also fires.
                if (listener != null) {
                    listener.onReward();
                }
                rewardVerified = true;
                requesting=false;

                if (listener != null) {
                    listener.onAdClose();
                }

                if (playCompleted) {
                    LogUtil.debug("OppoRewardVideoAd", "no statistical 1");
                    return;
                }
                AdStatistics.reportFinish(activity, configData, adId, 2);
            }

        });
        // The fetch timeout comes from AdConstants.FETCH_TIMEOUT, the same value the splash loader
        // uses.
        RewardVideoAdParams rewardParam = new RewardVideoAdParams.Builder().setFetchTimeout(AdConstants.FETCH_TIMEOUT).build();
        rewardVideoAd.loadAd(rewardParam);

    }


    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }
    }
}
