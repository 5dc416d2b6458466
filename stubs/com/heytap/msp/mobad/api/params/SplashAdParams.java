// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.params;

/**
 * Splash request settings.
 */
public class SplashAdParams {
    private long fetchTimeout;
    private boolean showPreLoadPage;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            params.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
