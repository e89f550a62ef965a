/*
 * Checks permissions granted to the calling process or this app.
 */
package org.quatetix.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    /**
     * 是否含有权限
     *
     * @param context
     * @param permissions
     * @return
     */
    static boolean hasPermissions(Context context, String... permissions) {
        // Returns false at the first denied permission; an empty list returns true.
        for (String p : permissions) {
            if (context.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
