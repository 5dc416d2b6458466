/*
 * Divides px by the display density and rounds: 300 px at density 2.0 gives 150 dp.
 */
package com.smart.system.jjcommon.util.display;

import android.content.Context;

public class DensityUtils {

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
