package com.smart.system.jjcommon.stats;

import android.content.Context;

import com.smart.system.jjcommon.config.AdConfigData;

/**
 * The ad views' reporter: hands on to statistics.AdStatistics.
 */
public class AdStatistics {
    /**
     * The finish reason of an ad closed by the player.
     */
    private static final int REASON_CLOSE = 6;

    public static void reportShow(Context context, AdConfigData configData, String fromId) {
        com.smart.system.jjcommon.statistics.AdStatistics.reportExposure(context, configData, fromId);
    }

    public static void reportClick(Context context, AdConfigData configData, String fromId) {
        com.smart.system.jjcommon.statistics.AdStatistics.reportClick(context, configData, fromId);
    }

    public static void reportClose(Context context, AdConfigData configData, String fromId) {
        com.smart.system.jjcommon.statistics.AdStatistics.reportFinish(context, configData, fromId, REASON_CLOSE);
    }
}
