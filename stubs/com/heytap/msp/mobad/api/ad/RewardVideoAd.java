// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * A reward video shown in a dialog that rewards and completes after PLAY_TIME unless it is closed
 * first.
 */
public class RewardVideoAd extends StubAd {
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        handler.post(() -> {
            if (noPosId()) {
                listener.onAdFailed(ERROR_NO_POS_ID, MSG_NO_POS_ID);
            } else {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        final long start = SystemClock.elapsedRealtime();
        showDialog(() -> listener.onAdClick(System.currentTimeMillis()),
                () -> listener.onVideoPlayClose(SystemClock.elapsedRealtime() - start));
        handler.post(listener::onVideoPlayStart);
        handler.postDelayed(() -> {
            listener.onReward();
            listener.onVideoPlayComplete();
        }, PLAY_TIME);
    }
}
