package com.smart.system.jjcommon.util.record;

import android.content.Context;

import com.smart.system.jjcommon.control.count.AdCountManager;

/**
 * The show counter under the name the HeyTap loaders use: hands on to AdCountManager.
 */
public class AdRecordManager {
    private final Context context;

    private AdRecordManager(Context context) {
        this.context = context;
    }

    public static AdRecordManager getInstance(Context context) {
        return new AdRecordManager(context);
    }

    public void recordShow(String firstId, String secondId) {
        AdCountManager.getInstance(context).recordShow(firstId, secondId);
    }
}
