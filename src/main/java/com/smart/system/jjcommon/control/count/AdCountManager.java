/*
 * Keeps one show counter per id pair in a private SharedPreferences file; each recordShow reads
 * the stored count, starting from 0, and writes it back plus one.
 */
package com.smart.system.jjcommon.control.count;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts ad shows per id pair in SharedPreferences.
 */
public class AdCountManager {
    public static final String PREFS_NAME = "ad_show_count";
    private final SharedPreferences prefs;

    private AdCountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AdCountManager getInstance(Context context) {
        return new AdCountManager(context);
    }

    public void recordShow(String firstId, String secondId) {
        String key = firstId + "_" + secondId;
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // read right after sees the new count.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
