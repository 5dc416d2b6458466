/*
 * Carries one express or interstitial load's settings to BaseAdLoader's delivery. The Builder
 * fills a single instance field by field and build hands back that same object, so every value
 * stays as set and any field left unset is null.
 */
package com.smart.system.jjcommon;

import com.smart.system.jjcommon.config.AdConfigData;

/**
 * What a BaseAdLoader request carries to its callbacks.
 */
public class AdLoadParams {
    private AdConfigData adConfigData;
    private String fromId;
    private AdPosition adPosition;
    /**
     * deliverAds and the successful cache-load result go to this listener, and deliverAd's plain
     * load goes to interListener; BaseAdLoader checks each for null before calling it, so either
     * may be left unset.
     */
    private JJAdManager.LoadExpressAdListener listener;
    private JJAdManager.LoadInterAdListener interListener;

    public AdConfigData getAdConfigData() {
        return adConfigData;
    }

    public String getFromId() {
        return fromId;
    }

    public AdPosition getAdPosition() {
        return adPosition;
    }

    public JJAdManager.LoadExpressAdListener getListener() {
        return listener;
    }

    public JJAdManager.LoadInterAdListener getInterListener() {
        return interListener;
    }

    public static class Builder {
        /**
         * build returns this one object, so using the Builder again after build changes params
         * already handed out.
         */
        private final AdLoadParams params = new AdLoadParams();

        public Builder setAdConfigData(AdConfigData adConfigData) {
            params.adConfigData = adConfigData;
            return this;
        }

        public Builder setFromId(String fromId) {
            params.fromId = fromId;
            return this;
        }

        public Builder setAdPosition(AdPosition adPosition) {
            params.adPosition = adPosition;
            return this;
        }

        public Builder setListener(JJAdManager.LoadExpressAdListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setInterListener(JJAdManager.LoadInterAdListener interListener) {
            params.interListener = interListener;
            return this;
        }

        public AdLoadParams build() {
            return params;
        }
    }
}
