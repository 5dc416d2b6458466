package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the HeyTap mobile ad SDK (not the real SDK): an image of a native ad.
 */
public interface INativeAdFile {
    String getUrl();
}
