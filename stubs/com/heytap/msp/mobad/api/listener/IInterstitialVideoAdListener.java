package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the HeyTap mobile ad SDK (not the real SDK).
 */
public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
    void onVideoPlayComplete();
}
