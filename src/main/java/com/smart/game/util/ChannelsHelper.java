/*
 * Wraps the game-center SDK and a market review jump. The exit and leisure-subject calls first
 * re-run SDK init with the application context, then use the SDK singleton. The rating entry
 * builds a comment deeplink for this app's package and sends it to the first qualifying market
 * package, checking PKG_MK_HEYTAP before PKG_MK_OPPO.
 */
package com.smart.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.util.AppUtil;
import com.smart.game.cocos2dx.MyApplication;

public class ChannelsHelper {

    public static void initChannelSdks(Context context) {
        // oppo
        GameCenterSDK.init("YOUR_APP_SECRET", context);
    }

    public static void onAppCreate() {
    }

    public static void onUserAuthorized(Activity activity) {
    }

    public static void exitChannelSdks(final Activity mainActivity) {
        // oppo
        initChannelSdks(MyApplication.getInstance());
        // The game process is ended only inside the SDK's exit callback.
        GameCenterSDK.getInstance().onExit(mainActivity, () ->
                AppUtil.exitGameProcess(mainActivity));
    }

    public static void jumpLeisureSubject() {
        // oppo
        initChannelSdks(MyApplication.getInstance());
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * The result of jumpToComment is dropped, so callers get no signal when neither market
     * qualifies.
     */
    public static void goFiveStarHighPraise(Activity mainActivity) {
        // oppo
        jumpToComment(mainActivity);
    }

    // oppo

    private static final String PKG_MK_OPPO = "com.oppo.market";
    private static final String PKG_MK_HEYTAP = "com.heytap.market";

    /* 支持评论跳转的最低市场版本 */
    private static final int SUPPORT_MK_VERSION = 84000;
    private static final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg=";

    /**
     * Returns false without launching anything when neither market reaches SUPPORT_MK_VERSION. For
     * example, if the first package is absent (-1) and the second is at 84100, the deeplink goes
     * to the second.
     */
    public static boolean jumpToComment(Activity mainActivity) {
        String commentDeeplink = COMMENT_DEEPLINK_PREFIX + mainActivity.getPackageName();
        long heytapMarketVersion = getVersionCode(mainActivity, PKG_MK_HEYTAP);
        if (heytapMarketVersion >= SUPPORT_MK_VERSION) {
            Uri commentUri = Uri.parse(commentDeeplink);
            return jumpApp(mainActivity, commentUri, PKG_MK_HEYTAP);
        }
        long oppoMarketVersion = getVersionCode(mainActivity, PKG_MK_OPPO);
        if (oppoMarketVersion >= SUPPORT_MK_VERSION) {
            Uri commentUri = Uri.parse(commentDeeplink);
            return jumpApp(mainActivity, commentUri, PKG_MK_OPPO);
        }
        return false;
    }

    /**
     * Returns -1 when the package isn't installed, which stays below SUPPORT_MK_VERSION. API 28
     * and later read the long version code, and older releases read the int field.
     */
    private static long getVersionCode(Activity mainActivity, String pkgName) {
        long versionCode = -1;
        try {
            PackageInfo info = mainActivity.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_META_DATA);
            if (info != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
        return versionCode;
    }

    private static boolean jumpApp(Activity mainActivity, Uri uriJump, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Setting the package stops the deeplink from resolving to any other app.
            intent.setPackage(packageName);
            intent.setData(uriJump);
            // Any launch exception is caught and reported as false.
            mainActivity.startActivityForResult(intent, 7911);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
