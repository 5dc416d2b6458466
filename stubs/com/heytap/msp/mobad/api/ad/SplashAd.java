// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Constructing it is the request. The splash is laid over the activity's content and dismissed by
 * its skip control or after COUNTDOWN.
 */
public class SplashAd extends StubAd {
    static final long COUNTDOWN = 3000;
    private final ISplashAdListener listener;
    private View splashView;

    public SplashAd(final Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId);
        this.listener = listener;
        handler.post(() -> {
            if (noPosId()) {
                listener.onAdFailed(ERROR_NO_POS_ID, MSG_NO_POS_ID);
                return;
            }
            splashView = placeholder("skip", listener::onAdClick, this::dismiss);
            activity.addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(this.posId);
            handler.postDelayed(this::dismiss, COUNTDOWN);
        });
    }

    private void dismiss() {
        destroyAd();
        listener.onAdDismissed();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        detach(splashView);
    }
}
