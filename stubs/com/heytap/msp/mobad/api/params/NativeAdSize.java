// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.params;

/**
 * The width of a template ad.
 */
public class NativeAdSize {
    private int widthInDp;

    public int getWidthInDp() {
        return widthInDp;
    }

    public static class Builder {
        private final NativeAdSize size = new NativeAdSize();

        public Builder setWidthInDp(int widthInDp) {
            size.widthInDp = widthInDp;
            return this;
        }

        public NativeAdSize build() {
            return size;
        }
    }
}
