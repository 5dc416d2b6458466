package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the HeyTap mobile ad SDK (not the real SDK).
 */
public interface IInterstitialAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
