/*
 * Maps the loaders' report calls one-to-one onto statistics.AdStatistics under other names. The
 * load-result methods take a start time such as BaseAdLoader.getLoadStartTime returns and pass on
 * elapsed milliseconds. markShow has to come before reportShow, because the exposure record logs
 * the time that markShow last noted.
 */
package com.smart.system.jjcommon.report;

import android.content.Context;
import android.os.SystemClock;

import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.statistics.AdStatistics;

/**
 * AdStatistics under the names the HeyTap loaders use. Load results take the load start time and
 * report the time elapsed since.
 */
public class AdReporter {

    public static void reportRequest(Context context, AdConfigData configData, String fromId, int type) {
        AdStatistics.reportRequest(context, configData, fromId, type);
    }

    public static void reportLoadResult(Context context, AdConfigData configData, String fromId, boolean success,
                                        String code, String msg, long startTime) {
        AdStatistics.reportResult(context, configData, fromId, success, code, msg, elapsed(startTime));
    }

    /**
     * The int code becomes its decimal string in the AdStatistics overload, so code 0 logs the
     * same as the string "0".
     */
    public static void reportLoadResultWithCode(Context context, AdConfigData configData, String fromId,
                                                boolean success, int code, String msg, long startTime) {
        AdStatistics.reportResult(context, configData, fromId, success, code, msg, elapsed(startTime));
    }

    /**
     * Writes a preloadResult record: the usual result values, then the preload flag and the type.
     */
    public static void reportTypedLoadResult(Context context, AdConfigData configData, String fromId,
                                             boolean success, String code, String msg, long startTime,
                                             boolean preload, int type) {
        AdStatistics.reportPreloadResult(context, configData, fromId, success, code, msg, elapsed(startTime),
                preload, type);
    }

    public static void markShow() {
        AdStatistics.prepareExposure();
    }

    public static void reportShow(Context context, AdConfigData configData, String fromId) {
        AdStatistics.reportExposure(context, configData, fromId);
    }

    public static void reportClick(Context context, AdConfigData configData, String fromId) {
        AdStatistics.reportClick(context, configData, fromId);
    }

    public static void reportClose(Context context, AdConfigData configData, String fromId, int reason) {
        AdStatistics.reportFinish(context, configData, fromId, reason);
    }

    /**
     * startTime must come from elapsedRealtime too: a start of 1000 read at 3500 gives 2500 ms. A
     * loader that never marked its start has 0 here and reports the whole time since boot.
     */
    private static long elapsed(long startTime) {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
