package com.smart.system.jjcommon;

import android.content.Context;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;

/**
 * Base of the loaders that report with a load start time and deliver through AdLoadParams.
 */
public abstract class BaseAdLoader {
    protected boolean isLoading;
    private long loadStartTime;

    public void markLoadStart() {
        loadStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * The time markLoadStart noted; the reporter turns it into the elapsed time.
     */
    public long getLoadStartTime() {
        return loadStartTime;
    }

    /**
     * Requests ads from the partner SDK; loaders with such a request override it.
     */
    public void loadAdFromPartner(AdLoadParams loadAdParams, Context context, int loadNum,
                                  boolean isCache, boolean isPreLoad) {
    }

    /**
     * Hands loaded views on: a plain load to the listener's onLoadSuccess, a cache load as a
     * successful onCacheLoadResult, a pre-load to nobody. A destroyed activity gets nothing and
     * the views are destroyed.
     */
    public void deliverAds(Context context, AdLoadParams loadAdParams, boolean isCache,
                           List<AdBaseView> adViews, boolean isPreLoad, boolean isDestroyed) {
        if (deliver(loadAdParams, isCache, adViews, isPreLoad, isDestroyed)
                && loadAdParams.getListener() != null) {
            loadAdParams.getListener().onLoadSuccess(adViews, loadAdParams.getAdConfigData());
        }
    }

    /**
     * As deliverAds for one view, which gets the partner ad; a plain load goes to the inter
     * listener's onAdLoaded.
     */
    public void deliverAd(Context context, AdLoadParams loadAdParams, boolean isCache, AdBaseView adView,
                          Object partnerAd, boolean isPreLoad, boolean isDestroyed) {
        adView.setPartnerAd(partnerAd);
        if (deliver(loadAdParams, isCache, Collections.singletonList(adView), isPreLoad, isDestroyed)
                && loadAdParams.getInterListener() != null) {
            loadAdParams.getInterListener().onAdLoaded(adView);
        }
    }

    /**
     * Returns true when the views are for a plain load's listener.
     */
    private boolean deliver(AdLoadParams loadAdParams, boolean isCache, List<AdBaseView> adViews,
                            boolean isPreLoad, boolean isDestroyed) {
        if (isCache || isPreLoad) {
            isLoading = false;
        }
        if (isDestroyed) {
            for (AdBaseView adView : adViews) {
                adView.onDestroy();
            }
            return false;
        }
        if (isCache && loadAdParams.getListener() != null) {
            loadAdParams.getListener().onCacheLoadResult(true, loadAdParams.getAdConfigData(), "0", "success");
        }
        return !isCache && !isPreLoad;
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
