/*
 * Keeps the cached app list in step with package broadcasts: installed or replaced packages are
 * added through AppListManager and removed ones are dropped.
 */
package org.quatetix.derive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.quatetix.derive.cache.AppListManager;

/**
 * App状态变化广播接收器
 *
 */
public class AppStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // packagename
        String action = intent.getAction();
        // The data string has the form package:<name>, so dropping the first eight characters
        // leaves the name, e.g. package:com.example.app becomes com.example.app.
        String packageName = intent.getDataString().substring("package:".length());
        if (!TextUtils.isEmpty(packageName)) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                AppListManager.getInstance().addApp(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                // A replaced package goes through addApp just as a new install does.
                AppListManager.getInstance().addApp(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                AppListManager.getInstance().removeApp(packageName);
            } else if ("org.quatetix.action.DOWNLOAD_COMPLETED".equals(action)) {
            }
        }
    }

}
