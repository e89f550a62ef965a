/*
 * Reads the app's own version code and version name from PackageManager, returning 0 or null when
 * the lookup fails.
 */
package org.quatetix.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 当前应用的版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前应用的版本名，取不到时为null
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for basic package data, which includes both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Lookup failure is printed and turned into null, which both callers map to their
            // defaults.
            return null;
        }
    }
}
