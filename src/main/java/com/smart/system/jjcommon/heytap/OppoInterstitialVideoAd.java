/*
 * Loads an OPPO interstitial video through the shared AdLoader flow, either to show it right away
 * or to keep it in AdCache for later. loadExpressInterAd first tries a cached ad, then either
 * fails fast when immediateReturn is 1 or starts a fresh load. loadAd is the entry for preloads
 * and cache loads. When the SDK reports ready, onAdReady passes the ad to showCachedAd, which
 * caches or shows it and hands it to handleLoadedAd. Failures go through onLoadFailed, which may
 * ask loadNextAd for the next source. The activity, ad, callback and activityDestroyed fields are
 * overwritten by each load, so a second load on the same instance replaces the state of the first.
 */
package com.smart.system.jjcommon.heytap;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.smart.system.jjcommon.AdBaseView;
import com.smart.system.jjcommon.AdCache;
import com.smart.system.jjcommon.AdLoader;
import com.smart.system.jjcommon.AdPosition;
import com.smart.system.jjcommon.AdRequest;
import com.smart.system.jjcommon.JJAdManager;
import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.control.count.AdCountManager;
import com.smart.system.jjcommon.log.LogUtil;
import com.smart.system.jjcommon.statistics.AdStatistics;

import java.util.ArrayList;
import java.util.List;

public class OppoInterstitialVideoAd extends AdLoader<InterstitialVideoAd> {
    private static final String tag = "OppoInterstitialVideoAd";
    private Context appContext;
    private InterstitialVideoAd interstitialAd;
    /**
     * Set only in showCachedAd, just before showAd, so click, show and close events go to the
     * listener of the request whose ad is shown. Until then it is null, and the SDK callbacks
     * check it through getCallback.
     */
    private JJAdManager.InterAdListener callback;
    /**
     * Declared as Context but holds the Activity from the latest load; showCachedAd uses this
     * field rather than its own context argument.
     */
    private Context activity;
    /**
     * Set true in onAdReady when the activity died during the load and never reset afterwards.
     * Once it is true, ready ads go to the cache, results are reported with code 3, and failures
     * do not trigger a reload.
     */
    private boolean activityDestroyed;

    public JJAdManager.InterAdListener getCallback() {
        return callback;
    }

    public OppoInterstitialVideoAd(Context context) {
        LogUtil.debug(tag, "OppoVideoInteractionExpressAd");
        this.activityDestroyed=false;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Entry for an immediate show. The steps run in this order: the destroyed-activity check, the
     * cache lookup through tryShowCachedAd with type 1, the immediateReturn shortcut, and only
     * then a network load with preLoadAd and cacheLoad both false.
     */
    public void loadExpressInterAd(Activity activity, final String adId, final AdConfigData configData, final JJAdManager.InterAdListener listener, final AdPosition position){
        LogUtil.debug(tag, "loadExpressInterAd ->");
        if(JJAdManager.isDestroy(activity)){
            if (listener != null) {
                listener.onError(configData, "0", "isDestroy");
            }
            return;
        }
        this.activity = activity;

        AdRequest request = new AdRequest.Builder()
                .setConfigData(configData)
                .setFromId(adId)
                .setPosition(position)
                .setListener(listener).build();
        if (this.tryShowCachedAd(activity,1,configData,request)) {
            return;
        }
        // With immediateReturn set to 1 and no cached ad shown, the caller gets code 50000 instead
        // of waiting. Unless activityDestroyed is already set, onLoadFailed then calls onError and
        // moves on to loadNextAd.
        if (configData.immediateReturn == 1) {
            //不使用缓存策略，立马返回
            this.onLoadFailed(50000, "There is no cache" + "，" + "immedidateReturn", activity, configData, adId, listener, position, false,false);
            return;
        }
        loadFullScreenVideo(activity,adId,configData,listener,position,false,false);

    }

    @Override
    public void loadAd(AdRequest request, Context activity, int adType,boolean preLoadAd,boolean cacheLoad) {
        loadFullScreenVideo((Activity) activity,request.getFromId(),request.getConfigData(),request.getListener(),request.getPosition(),preLoadAd,cacheLoad);
    }

    private void loadFullScreenVideo(final Activity activity, final String adId, final AdConfigData configData,final JJAdManager.InterAdListener listener,final AdPosition position,final boolean preLoadAd,final boolean cacheLoad){
        LogUtil.debug(tag, "loadFullScreenVideoFromOPPO -> preLoadAd="+preLoadAd);

        // The base preloading flag is raised for background loads and cleared again in
        // onLoadFailed; a normal load leaves it as it was.
        if (preLoadAd||cacheLoad) {
            preloading=true;
        }

        this.activity = activity;

        //提前计算是否为预加载广告，或者加载就缓存广告
        if (preLoadAd) {
            AdStatistics.reportRequest(activity, configData, adId,1);
        }else if(cacheLoad){
            AdStatistics.reportRequest(activity, configData, adId,2);
        }else {
            AdStatistics.reportRequest(activity, configData, adId, 3);
        }
        startLoad();

        interstitialAd = new InterstitialVideoAd(activity, configData.posId, new IInterstitialVideoAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.debug(tag, "onAdReady -->");

                //检测 Activity 是否已销毁
                if (activity != null) {
                    if (activity instanceof Activity && JJAdManager.isDestroy(activity)) {
                        activityDestroyed = true;
                    }
                }

                //统计
               if(activityDestroyed){
                   AdStatistics.reportPreloadResult(activity,configData,adId,true,"0","success",getLoadTime(),true,3);

               }else if(cacheLoad){
                    AdStatistics.reportPreloadResult(activity,configData,adId,true,"0","success",getLoadTime(),true,2);

                }else if (preLoadAd) {
                    AdStatistics.reportPreloadResult(activity,configData,adId,true,"0","success",getLoadTime(),true,1);
                }else {
                    AdStatistics.reportResult(activity,configData,adId,true,"0","success",getLoadTime());
                }

                AdRequest request = new AdRequest.Builder()
                        .setConfigData(configData)
                        .setFromId(adId)
                        .setPosition(position)
                        .setListener(listener).build();

                // showCachedAd takes a list, so the single ad is wrapped. Passing isCache as true
                // there gives the resulting view useCache false.
                List list = new ArrayList<>();
                list.add(interstitialAd);

                showCachedAd(list,activity,request,true,preLoadAd,cacheLoad);

            }

            @Override
            public void onAdClose() {
                LogUtil.debug(tag, "onAdClose -->");
                // getCallback stays null until showCachedAd has shown this ad, so events from an
                // ad that was only cached reach no listener here.
                if (getCallback() != null) {
                    getCallback().onAdClose();
                }

            }

            @Override
            public void onAdFailed(int code, String msg) {
                LogUtil.debug(tag, "onAdFailed -> code= " + code + ", msg= " + msg);
                onLoadFailed(code,msg,activity,configData,adId,listener,position,preLoadAd,cacheLoad);

            }

            // Only onAdFailed(int, String) reaches onLoadFailed; this string-only overload does
            // nothing.
            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdClick() {
                LogUtil.debug(tag, "onAdClicked -->");
                AdStatistics.reportClick(activity, configData, adId);
                if (getCallback() != null) {
                    getCallback().onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(tag, "onAdShow -->");
                AdStatistics.reportExposure(activity, configData, adId);

                if (getCallback() != null) {
                    getCallback().onAdShow();
                }

                // Each show is also counted in AdCountManager by configId and posId, separately
                // from the exposure report.
                AdCountManager.getInstance(activity.getApplicationContext()).recordShow(configData.configId, configData.posId);
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public void showCachedAd(List list,Context context, AdRequest request, boolean isCache,boolean preLoadAd,boolean cacheLoad) {
        // The onAdReady path passes isCache as true, so the view gets useCache false.
        boolean isUseCache = !isCache;

        if (preLoadAd||cacheLoad||activityDestroyed) {
            AdCache.put(new AdCache.Entry<InterstitialVideoAd>(interstitialAd, request.getConfigData().posId, getCacheTime()) {
                @Override
                public void onExpired() {
                    LogUtil.debug(tag, "缓存超时，清楚一个缓存数据");
                    if (getAd() != null) {
                        getAd().destroyAd();
                    }
                }
            }, request.getConfigData());
        }


        if (!preLoadAd && !cacheLoad) {

            // A normal load whose activity died is not shown, because it was cached above instead.
            // The callback is assigned before showAd so that the first onAdShow already finds it.
            if (!activityDestroyed && activity != null) {
                if (activity instanceof Activity) {
                    callback = request.getListener();
                    interstitialAd.showAd();
                }
            }


        }

        AdBaseView  baseView = new AdBaseView<>(activity);
        baseView.setAdConfigData(request.getConfigData());
        baseView.setFromId(request.getFromId());
        baseView.setUseCache(isUseCache);

        handleLoadedAd(activity,request,preLoadAd,baseView,interstitialAd,cacheLoad,activityDestroyed);
    }


    /**
     * Reports the failure with the same priority as onAdReady (3, then 2, then 1, else
     * reportResult) and clears preloading for background loads. It then notifies: preloads get
     * onPreloadResult(false), cache loads are silent, and normal loads get onError plus, while the
     * activity is alive, a reload through loadNextAd with a request rebuilt from the same
     * arguments.
     */
    private void onLoadFailed(int code,String msg,Context context, AdConfigData configData, String adId, JJAdManager.InterAdListener listener, AdPosition position,boolean preLoadAd,boolean cacheLoad){
        if(activityDestroyed){
            AdStatistics.reportPreloadResult(context, configData, adId,false,String.valueOf(code),msg,getLoadTime(),true,3);
        }
        else if (cacheLoad) {
            AdStatistics.reportPreloadResult(context, configData, adId,false,String.valueOf(code),msg,getLoadTime(),true,2);
        } else if(preLoadAd){
            AdStatistics.reportPreloadResult(context, configData, adId,false,String.valueOf(code),msg,getLoadTime(),true,1);
        }else{
            AdStatistics.reportResult(context, configData, adId,false,String.valueOf(code),msg,getLoadTime());
        }

        if (preLoadAd||cacheLoad) {
            this.preloading=false;
        }

        if (preLoadAd) {
            if (listener != null) {
                listener.onPreloadResult(false, configData, String.valueOf(code), msg);
            }
        } else if (cacheLoad) {

        } else {
            if (listener != null) {
                listener.onError(configData, String.valueOf(code), msg);
            }
            if (!activityDestroyed) {
                AdRequest reLoadRequest = new AdRequest.Builder()
                        .setConfigData(configData)
                        .setFromId(adId)
                        .setPosition(position)
                        .setListener(listener).build();
                // preloading is passed as it is; for a normal load this method did not change it.
                loadNextAd(context, reLoadRequest, this.preloading);
            }
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.debug(tag, "onDestroy ->");
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
        }
    }

    @Override
    public void onResume() {
        LogUtil.debug(tag, "onResume ->");

    }


    @Override
    public void onPause() {
        LogUtil.debug(tag, "onPause ->");

    }
}
