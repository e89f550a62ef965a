/*
 * Keeps a lazily built, in-memory list of installed packages as AppInfo entries marked INSTALLED.
 * The first getInstalledApps call scans the package manager, and later calls return the same list
 * until clear sets it to null. addInstalledApp and removeApp patch that list after install and
 * uninstall events. DownloadTracker.findApp reads it first when working out an app's status.
 */
package cn.brironor.strategy.search.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

public class AppListManager {

    private static AppListManager instance;

    private List<AppInfo> installedApps;

    private AppListManager() {

    }

    public static AppListManager getInstance() {
        if (instance == null) {
            synchronized (AppListManager.class) {
                if (instance == null) {
                    instance = new AppListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, after printing the stack trace, when the package manager has no such package.
     */
    private AppInfo queryInstalledApp(Context context, String packageName) {
        AppInfo appInfo = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                appInfo = new AppInfo();
                appInfo.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                appInfo.packageName = packageInfo.packageName;
                appInfo.versionCode = packageInfo.versionCode;
                appInfo.status = DownloadStatus.INSTALLED.code;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Rescans only when the cache is null, so a refresh without a prior clear keeps the current
     * list.
     */
    public void refresh(Context context) {
        installedApps = getInstalledApps(context);
    }

    public void addInstalledApp(Context context, String packageName) {
        AppInfo appInfo = queryInstalledApp(context, packageName);
        // With no cache yet the new app is skipped, because the next getInstalledApps scan will
        // include it.
        if (appInfo != null && installedApps != null) {
            installedApps.add(appInfo);
        }
    }

    /**
     * The returned list is the cache itself, so callers see later add and remove calls on it.
     */
    public List<AppInfo> getInstalledApps(Context context) {
        if (installedApps == null) {
            installedApps = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            AppInfo gameApp;
            for (PackageInfo info : packageInfos) {
                gameApp = new AppInfo();
                // Each entry gets the label, package name and version code, the same fields
                // queryInstalledApp fills.
                gameApp.appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
                gameApp.packageName = info.packageName;
                gameApp.versionCode = info.versionCode;
                gameApp.status = DownloadStatus.INSTALLED.code;
                installedApps.add(gameApp);
            }
        }
        return installedApps;
    }

    public void clear() {
        installedApps = null;
    }

    public void removeApp(Context context, String packageName) {
        if (installedApps != null) {
            for (AppInfo app : installedApps) {
                if (TextUtils.equals(app.packageName, packageName)) {
                    installedApps.remove(app);
                    break;
                }
            }
        }
    }
}
