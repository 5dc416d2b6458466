package com.smart.system.jjcommon.config;

public class AdConstants {
    /**
     * How long the partner SDK may take to fetch an ad, in ms.
     */
    public static final long FETCH_TIMEOUT = 3000;
    /**
     * How long a cached ad stays usable, in ms.
     */
    public static final long CACHE_TIME = 30 * 60 * 1000;
}
