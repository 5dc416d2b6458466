// Stand-in for the HeyTap mobile ad SDK: not the real SDK, only the members this project calls.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long playedTime);

    void onVideoPlayError(String msg);

    void onAdClick(long clickTime);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... rewardInfo);
}
