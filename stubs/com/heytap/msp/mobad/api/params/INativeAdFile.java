// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.params;

/**
 * An image of a native ad.
 */
public interface INativeAdFile {
    String getUrl();
}
