package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the HeyTap mobile ad SDK (not the real SDK).
 */
public interface ISplashAdListener {
    void onAdShow(String token);

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdDismissed();
}
