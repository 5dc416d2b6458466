// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/**
 * A native ad the app lays out itself.
 */
public interface INativeAdData {
    boolean isAdValid();

    String getTitle();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    List<INativeAdFile> getImgFiles();

    /**
     * Tells the SDK the ad was exposed in the given view.
     */
    void onAdShow(View view);

    /**
     * Tells the SDK the ad was tapped in the given view.
     */
    void onAdClick(View view);
}
