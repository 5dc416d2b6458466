/*
 * Runs ChannelsHelper under Robolectric with the app from the manifest and one set-up activity.
 * The tests check start-up, exit, the leisure page and the rate jump by the log lines, finishing
 * state and started intents these leave behind.
 */
package com.smart.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.smart.game.cocos2dx.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ChannelsHelperTest {
    /**
     * Built for each test instance, so every test gets a freshly created and resumed activity with
     * nothing started yet.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startCreatesTheAppFromTheManifestAndInitsTheGameCenter() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.getInstance());
        // Robolectric creates the application before the test runs, so MyApplication.onCreate has
        // already started the SDKs, and the first GameCenterSDK log line is the init message with
        // the package name.
        assertEquals("init with " + app.getPackageName(), ShadowLog.getLogsForTag("GameCenterSDK").get(0).msg);
    }

    @Test
    public void exitFinishesTheGameFromTheExitCallback() {
        ChannelsHelper.exitChannelSdks(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leisurePageStartsTheGameCenterFromTheApp() {
        ChannelsHelper.jumpLeisureSubject();
        // The start goes through the application, not an activity, which is why the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.nearme.gamecenter", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rateOpensTheFirstMarketNewEnoughForComments() {
        // With no market installed, jumpToComment returns false and starts nothing.
        assertFalse(ChannelsHelper.jumpToComment(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 83999 is one below the version the check accepts and 84000 is accepted, so here only
        // com.oppo.market qualifies although the other market was installed first.
        install("com.heytap.market", 83999);
        install("com.oppo.market", 84000);
        ChannelsHelper.goFiveStarHighPraise(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.oppo.market", intent.getPackage());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("oaps://mk/developer/comment?pkg=" + activity.getPackageName(), intent.getDataString());

        // Once com.heytap.market also reaches 84000 it is the one opened, which shows it is tried
        // before com.oppo.market.
        install("com.heytap.market", 84000);
        assertTrue(ChannelsHelper.jumpToComment(activity));
        assertEquals("com.heytap.market", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    private void install(String packageName, long versionCode) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        packageManager.installPackage(info);
    }
}
