package com.smart.system.jjcommon;

import android.os.SystemClock;

import com.smart.system.jjcommon.config.AdConfigData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads kept for a later show, by position id. An entry older than its cache time is dropped
 * when met, and its onExpired runs.
 */
public class AdCache {
    private static final Map<String, List<Entry<?>>> CACHE = new HashMap<>();

    public static synchronized void put(Entry<?> entry, AdConfigData configData) {
        List<Entry<?>> entries = CACHE.get(entry.posId);
        if (entries == null) {
            entries = new ArrayList<>();
            CACHE.put(entry.posId, entries);
        }
        entries.add(entry);
    }

    /**
     * Takes the live ads of the config's position out of the cache.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> take(AdConfigData configData) {
        List<T> ads = new ArrayList<>();
        List<Entry<?>> entries = CACHE.remove(configData.posId);
        if (entries != null) {
            for (Entry<?> entry : entries) {
                if (SystemClock.elapsedRealtime() - entry.putTime > entry.cacheTime) {
                    entry.onExpired();
                } else {
                    ads.add((T) entry.getAd());
                }
            }
        }
        return ads;
    }

    public abstract static class Entry<T> {
        private final T ad;
        private final String posId;
        private final long cacheTime;
        private final long putTime = SystemClock.elapsedRealtime();

        public Entry(T ad, String posId, long cacheTime) {
            this.ad = ad;
            this.posId = posId;
            this.cacheTime = cacheTime;
        }

        public T getAd() {
            return ad;
        }

        public abstract void onExpired();
    }
}
