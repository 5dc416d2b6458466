// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/**
 * An interstitial whose video completes after PLAY_TIME unless it is closed first.
 */
public class InterstitialVideoAd extends InterstitialAd {
    private final IInterstitialVideoAdListener videoListener;

    public InterstitialVideoAd(Context context, String posId, IInterstitialVideoAdListener listener) {
        super(context, posId);
        videoListener = listener;
        setAdListener(listener);
    }

    @Override
    public void showAd() {
        super.showAd();
        handler.postDelayed(videoListener::onVideoPlayComplete, PLAY_TIME);
    }
}
