package com.smart.system.jjcommon;

import static com.smart.system.jjcommon.TestAds.click;
import static com.smart.system.jjcommon.TestAds.config;
import static com.smart.system.jjcommon.TestAds.idle;
import static com.smart.system.jjcommon.TestAds.idleFor;
import static com.smart.system.jjcommon.TestAds.latestDialog;

import android.app.Activity;

import com.smart.game.cocos2dx.MyApplication;
import com.smart.system.jjcommon.heytap.HeytapExpressFeedAd;
import com.smart.system.jjcommon.heytap.HeytapInterstitialAd;
import com.smart.system.jjcommon.heytap.HeytapSplashAd;
import com.smart.system.jjcommon.heytap.OppoRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not a test: Robolectric starts MyApplication from the manifest and one
 * activity; the game's part then loads a splash, a feed ad, an interstitial and a reward video on
 * the stand-ins, closes them as a player would, and each listener callback is printed.
 * Run by name: mvn -B -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void run() {
        Activity activity = TestAds.activity();
        TestAds.Recorder listener = new TestAds.Recorder();
        listener.echo = true;
        AdPosition position = new AdPosition(0, 0);

        System.out.println("-- splash");
        HeytapSplashAd splash = new HeytapSplashAd();
        splash.loadSplashAd(activity, "splash", config("splash"), null, listener, false, position);
        splash.onResume();
        idle();
        click(activity.findViewById(android.R.id.content), "skip");

        System.out.println("-- feed");
        new HeytapExpressFeedAd(activity).loadExpressListAd(activity, "feed", 1, config("feed"), false, listener,
                position);
        idle();
        click(listener.views.get(0), "close");

        System.out.println("-- interstitial");
        new HeytapInterstitialAd(activity).loadExpressInterAd(activity, "inter", config("inter"), listener, position);
        idle();
        click(latestDialog(), "close");

        System.out.println("-- reward video");
        new OppoRewardVideoAd().showRewardAd(activity, "reward", config("reward"), listener, true);
        idle();
        idleFor(5000);
        click(latestDialog(), "close");

        System.out.println("MyApplication.getInstance() = " + MyApplication.getInstance());
    }
}
