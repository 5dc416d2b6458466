package com.smart.system.jjcommon;

import android.app.Activity;
import android.content.Intent;

import com.smart.system.jjcommon.config.AdConfigData;

import java.util.List;

/**
 * The ad library's entry: the activity check its loaders share and the listeners the game hands
 * them.
 */
public class JJAdManager {

    /**
     * True for a null activity, or one that is finishing or destroyed: no ad is shown on it.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public interface AdInterListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    public interface LoadInterAdListener extends AdInterListener {
        void onAdLoaded(AdBaseView adView);

        void onAdLoadFail(AdConfigData configData, String code, String msg);
    }

    public interface InterAdListener extends AdInterListener {
        void onAdLoaded(AdBaseView adView);

        void onError(AdConfigData configData, String code, String msg);

        void onPreloadResult(boolean success, AdConfigData configData, String code, String msg);
    }

    public interface BannerAdListener {
        void onAdRemoved(AdBaseView adView);
    }

    public interface LoadExpressAdListener extends BannerAdListener {
        void onLoadSuccess(List<AdBaseView> adViews, AdConfigData configData);

        void onLoadFail(List<AdBaseView> adViews, AdConfigData configData, String code, String msg);

        void onCacheLoadResult(boolean success, AdConfigData configData, String code, String msg);
    }

    public interface RewardAdListener {
        void onAdLoaded(AdConfigData configData);

        void onError(int code, String msg, AdConfigData configData);

        void onVideoStart();

        void onVideoComplete();

        void onReward();

        void onAdClose();
    }

    public interface LoadSplashListener {
        void onAdLoaded();

        void onADExposure();

        void onAdClick();

        void onAdSkip();

        void onError(String code, String msg);

        /**
         * The intent started when the splash closes; null starts nothing.
         */
        Intent getSplashCloseIntent();
    }
}
