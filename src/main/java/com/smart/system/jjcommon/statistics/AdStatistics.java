/*
 * Every reporter in the ad library ends in report, which writes one debug line under this tag.
 * sShowTime is the only state: prepareExposure sets it and each reportExposure logs it until the
 * next prepare, so an exposure with no prepare before it logs 0.
 */
package com.smart.system.jjcommon.statistics;

import android.content.Context;

import com.smart.system.jjcommon.config.AdConfigData;
import com.smart.system.jjcommon.log.LogUtil;

/**
 * The ad event reporter: each report writes one log record naming the event, the config id, the
 * position id, the from-id and the event's values.
 */
public class AdStatistics {
    private static final String TAG = "AdStatistics";
    private static long sShowTime;

    public static void reportRequest(Context context, AdConfigData configData, String fromId, int type) {
        report("request", configData, fromId, "type=" + type);
    }

    public static void reportResult(Context context, AdConfigData configData, String fromId, boolean success,
                                    int code, String msg, long time) {
        // String.valueOf keeps the line the same as the string overload gives, for example code=0
        // for 0.
        reportResult(context, configData, fromId, success, String.valueOf(code), msg, time);
    }

    public static void reportResult(Context context, AdConfigData configData, String fromId, boolean success,
                                    String code, String msg, long time) {
        report("result", configData, fromId, result(success, code, msg, time));
    }

    public static void reportPreloadResult(Context context, AdConfigData configData, String fromId, boolean success,
                                           String code, String msg, long time, boolean preload, int type) {
        report("preloadResult", configData, fromId,
                result(success, code, msg, time) + " preload=" + preload + " type=" + type);
    }

    /**
     * Notes the show time that the next exposure record carries.
     */
    public static void prepareExposure() {
        // Wall-clock milliseconds, unlike load times, which are elapsedRealtime differences.
        sShowTime = System.currentTimeMillis();
    }

    public static void reportExposure(Context context, AdConfigData configData, String fromId) {
        report("exposure", configData, fromId, "showTime=" + sShowTime);
    }

    public static void reportClick(Context context, AdConfigData configData, String fromId) {
        // The values part is empty, so the line ends with a space after fromId.
        report("click", configData, fromId, "");
    }

    public static void reportFinish(Context context, AdConfigData configData, String fromId, int reason) {
        report("finish", configData, fromId, "reason=" + reason);
    }

    private static String result(boolean success, String code, String msg, long time) {
        // For success true, code "0", msg "success" and time 250 this gives success=true code=0
        // msg=success time=250; a null code or msg prints as null.
        return "success=" + success + " code=" + code + " msg=" + msg + " time=" + time;
    }

    private static void report(String event, AdConfigData configData, String fromId, String values) {
        // configData must not be null, since its fields are read here, while a null fromId just
        // prints as null. Event request with configId cfg-feed, posId feed, fromId feed and values
        // type=3 gives the line the feed test looks for.
        LogUtil.debug(TAG, event + " configId=" + configData.configId + " posId=" + configData.posId
                + " fromId=" + fromId + " " + values);
    }
}
