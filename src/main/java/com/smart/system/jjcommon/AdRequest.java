/*
 * Carries one AdLoader request's config, from-id, slot size and listener to the loader's
 * callbacks; the Builder fills a single instance and build returns it, with unset fields left
 * null.
 */
package com.smart.system.jjcommon;

import com.smart.system.jjcommon.config.AdConfigData;

/**
 * What an AdLoader request carries to its callbacks.
 */
public class AdRequest {
    private AdConfigData configData;
    private String fromId;
    private AdPosition position;
    /**
     * AdLoader.handleLoadedAd returns early when this is null, so a request without a listener
     * still loads and gives the view its ad, but tells nobody.
     */
    private JJAdManager.InterAdListener listener;

    public AdConfigData getConfigData() {
        return configData;
    }

    public String getFromId() {
        return fromId;
    }

    public AdPosition getPosition() {
        return position;
    }

    public JJAdManager.InterAdListener getListener() {
        return listener;
    }

    public static class Builder {
        /**
         * Setting values after build changes the request already handed out.
         */
        private final AdRequest request = new AdRequest();

        public Builder setConfigData(AdConfigData configData) {
            request.configData = configData;
            return this;
        }

        public Builder setFromId(String fromId) {
            request.fromId = fromId;
            return this;
        }

        public Builder setPosition(AdPosition position) {
            request.position = position;
            return this;
        }

        public Builder setListener(JJAdManager.InterAdListener listener) {
            request.listener = listener;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
