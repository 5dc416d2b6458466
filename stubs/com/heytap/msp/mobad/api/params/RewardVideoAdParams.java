package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the HeyTap mobile ad SDK (not the real SDK): reward video request settings.
 */
public class RewardVideoAdParams {
    private long fetchTimeout;

    public static class Builder {
        private final RewardVideoAdParams params = new RewardVideoAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return params;
        }
    }
}
