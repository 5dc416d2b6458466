package com.smart.system.jjcommon.config;

/**
 * One ad slot's settings, filled by the game.
 */
public class AdConfigData {
    public String configId;
    public String posId;
    public String partnerName;
    public String partnerPosId;
    /**
     * 1: an interstitial video with no cached ad fails at once instead of requesting one.
     */
    public int immediateReturn;
}
