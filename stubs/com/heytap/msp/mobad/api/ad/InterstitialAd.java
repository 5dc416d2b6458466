// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * An interstitial shown in a dialog.
 */
public class InterstitialAd extends StubAd {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    InterstitialAd(Context context, String posId) {
        super(context, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (noPosId()) {
                listener.onAdFailed(ERROR_NO_POS_ID, MSG_NO_POS_ID);
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        showDialog(listener::onAdClick, listener::onAdClose);
        handler.post(listener::onAdShow);
    }
}
