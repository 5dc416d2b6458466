// Stand-in for the OPPO game-center SDK: not the real SDK, only the members this project calls.
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {

    /**
     * Ends the game by finishing its activities; the process itself is left to the system.
     */
    public static void exitGameProcess(Activity activity) {
        activity.finishAffinity();
    }
}
