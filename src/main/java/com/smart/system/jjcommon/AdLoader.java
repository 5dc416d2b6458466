package com.smart.system.jjcommon;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.config.AdConstants;

import java.util.List;

/**
 * Base of the loaders that report elapsed load times and keep loaded ads of type T in AdCache.
 */
public abstract class AdLoader<T> {
    /**
     * True while a pre-load or cache load is under way.
     */
    protected boolean preloading;
    private long loadStartTime;

    public void startLoad() {
        loadStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since startLoad.
     */
    public long getLoadTime() {
        return SystemClock.elapsedRealtime() - loadStartTime;
    }

    /**
     * Requests an ad; loaders that cache override it.
     */
    public void loadAd(AdRequest request, Context context, int adType, boolean preLoadAd, boolean cacheLoad) {
    }

    /**
     * Shows or keeps loaded ads; loaders that cache override it.
     */
    public void showCachedAd(List list, Context context, AdRequest request, boolean isCache,
                             boolean preLoadAd, boolean cacheLoad) {
    }

    /**
     * Shows the live cached ads of the config's position, if any, and tells whether it did.
     */
    public boolean tryShowCachedAd(Activity activity, int adType, AdConfigData configData, AdRequest request) {
        List<T> ads = AdCache.take(configData);
        if (ads.isEmpty()) {
            return false;
        }
        showCachedAd(ads, activity, request, false, false, false);
        return true;
    }

    public long getCacheTime() {
        return AdConstants.CACHE_TIME;
    }

    /**
     * Starts a cache load for the next show, unless one is already under way.
     */
    public void loadNextAd(Context context, AdRequest request, boolean preloading) {
        if (!preloading) {
            loadAd(request, context, 0, false, true);
        }
    }

    /**
     * Ends a load: the view gets the ad; a pre-load is told onPreloadResult, a cache load nobody,
     * a plain load with a live activity onAdLoaded.
     */
    public void handleLoadedAd(Context context, AdRequest request, boolean preLoadAd, AdBaseView adView,
                               T ad, boolean cacheLoad, boolean activityDestroyed) {
        if (preLoadAd || cacheLoad) {
            preloading = false;
        }
        adView.setPartnerAd(ad);
        JJAdManager.InterAdListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        if (preLoadAd) {
            listener.onPreloadResult(true, request.getConfigData(), "0", "success");
        } else if (!cacheLoad && !activityDestroyed) {
            listener.onAdLoaded(adView);
        }
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
