// Stand-in for the OPPO game-center SDK: not the real SDK, only the members this project calls.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * It keeps the application context, confirms an exit at once and opens the game center's leisure
 * page.
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static final String GAME_CENTER_PACKAGE = "com.nearme.gamecenter";
    private static final String LEISURE_PAGE = "oaps://gc/leisure";
    private static GameCenterSDK sInstance;
    private final Context context;

    private GameCenterSDK(Context context) {
        this.context = context;
    }

    public static void init(String appSecret, Context context) {
        sInstance = new GameCenterSDK(context.getApplicationContext());
        Log.d(TAG, "init with " + sInstance.context.getPackageName());
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /**
     * The player confirms the exit at once, so the callback runs.
     */
    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LEISURE_PAGE))
                .setPackage(GAME_CENTER_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "no game center app takes " + intent);
        }
    }

    public interface GameExitCallback {
        void exitGame();
    }
}
