package com.smart.game.cocos2dx;

import android.app.Application;

import com.smart.game.util.ChannelsHelper;

/**
 * The game's Application, named in the manifest: it keeps itself as the static instance and
 * starts the channel SDKs.
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ChannelsHelper.initChannelSdks(this);
        ChannelsHelper.onAppCreate();
    }
}
