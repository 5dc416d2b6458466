package com.smart.system.jjcommon.log;

/**
 * The ad loaders' logger: hands on to LogUtil.
 */
public class AdLog {

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }
}
