/*
 * Tracks which apps are downloading and which have finished, and keeps both lists in shared
 * preferences. Callers start or resume downloads here, and the download-complete receiver moves
 * entries from the downloading list to the completed list. findApp checks a package and version
 * against installed, completed and downloading apps, in that order. Changes reach the screen
 * through notifyListener, which calls the single InstallListener set by register. The Context
 * given to the first getInstance call is the one that loads both lists.
 */
package cn.brironor.strategy.search.controller;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.brironor.strategy.search.install.AppListManager;
import cn.brironor.strategy.search.install.DownloadHelper;
import cn.brironor.strategy.search.install.InstallListener;
import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.DownloadStatus;

import java.util.List;

import org.quatetix.library.persistence.SharedPrefPersistence;

public class DownloadTracker {

    private static final String KEY_DOWNLOAD_COMPLETED_LIST = "cn.brironor.strategy.complete";
    private static final String KEY_DOWNLOADING_LIST = "cn.brironor.strategy.key.downloading";

    private static DownloadTracker instance;

    private SharedPrefPersistence store;

    private List<AppInfo> downloadingApps;
    private List<AppInfo> completedApps;

    private InstallListener listener;

    private AppDownloadCompleteReceiver receiver;

    /**
     * Both lists are read from storage only here. Later changes edit them in memory and write the
     * whole list back.
     */
    private DownloadTracker(Context context) {
        store = new SharedPrefPersistence();
        loadDownloadingList(context);
        loadCompletedList(context);
    }

    /**
     * Lazy double-checked creation; after the first call the Context argument is not used for
     * construction.
     */
    public static DownloadTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTracker.class) {
                if (instance == null) {
                    instance = new DownloadTracker(context);
                }
            }
        }
        return instance;
    }


    private void loadCompletedList(Context context) {
        completedApps = store.load(context, KEY_DOWNLOAD_COMPLETED_LIST, AppInfo.class);
    }

    private void loadDownloadingList(Context context) {
        downloadingApps = store.load(context, KEY_DOWNLOADING_LIST, AppInfo.class);
        // Every restored entry is marked PAUSE, whatever state it was saved in. resumeDownload is
        // what later moves it on to DOWNLOADING or COMPLETE.
        for (AppInfo app : downloadingApps) {
            app.status = DownloadStatus.PAUSE.code;
        }
    }

    private void saveCompletedList(Context context) {
        store.save(context, KEY_DOWNLOAD_COMPLETED_LIST, completedApps);
    }

    private void saveDownloadingList(Context context) {
        store.save(context, KEY_DOWNLOADING_LIST, downloadingApps);
    }

    /**
     * Removes and returns the first entry whose downloadId matches, then saves the list. Returns
     * null when none matches, such as for the -1 id the receiver uses when the extra is missing.
     */
    public AppInfo takeDownloading(Context context, long id) {
        for (AppInfo app : downloadingApps) {
            if (app.downloadId == id) {
                downloadingApps.remove(app);
                saveDownloadingList(context);
                return app;
            }
        }
        return null;
    }

    public AppInfo startDownload(Context context, AppInfo appInfo) {
        // The complete broadcast and resumeDownload later match entries by this id.
        long downloadId = DownloadHelper.getInstance(context).enqueueDownload(context, appInfo);
        appInfo.downloadId = downloadId;
        addOrUpdateDownloading(context, appInfo);
        notifyListener(appInfo.packageName);
        return appInfo;
    }

    /**
     * The search order decides which status a caller sees: an installed copy wins over a completed
     * download, which wins over one still downloading. For example, version 7 of a package that is
     * both installed and in the completed list returns the installed entry with status INSTALLED.
     * A match needs both the package name and the version.
     */
    public AppInfo findApp(Context context, String packageName, int versionCode) {
        for (AppInfo app : AppListManager.getInstance().getInstalledApps(context)) {
            if (TextUtils.equals(packageName, app.packageName)
                    && versionCode == app.versionCode) {
                return app;
            }
        }
        for (AppInfo app : completedApps) {
            if (TextUtils.equals(packageName, app.packageName)
                    && versionCode == app.versionCode) {
                return app;
            }
        }
        for (AppInfo app : downloadingApps) {
            if (TextUtils.equals(packageName, app.packageName)
                    && versionCode == app.versionCode) {
                return app;
            }
        }
        return null;
    }

    public void register(Context context, InstallListener listener) {
        // Clearing first means only one receiver stays registered and only one listener is held.
        unregister(context);
        this.listener = listener;
        receiver = new AppDownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Removes only the first entry with this package name.
     */
    public void removeDownloadingByPackage(Context context, String packageName) {
        for (AppInfo downloadingApp : downloadingApps) {
            if (TextUtils.equals(downloadingApp.packageName, packageName)) {
                downloadingApps.remove(downloadingApp);
                saveDownloadingList(context);
                break;
            }
        }
    }

    public void notifyListener(String packageName) {
        if (listener != null) {
            listener.onPackageChanged(packageName);
        }
    }

    public void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    /**
     * Removes the first completed entry for the package. Only when one was found is the matching
     * downloading entry removed too.
     */
    public void removeCompleted(Context context, String packageName) {
        for (AppInfo appInfo : completedApps) {
            if (TextUtils.equals(appInfo.packageName, packageName)) {
                completedApps.remove(appInfo);
                saveCompletedList(context);
                removeDownloadingByPackage(context, packageName);
                break;
            }
        }
    }

    /**
     * Uses the download manager's record to decide whether to finish or restart a download. A
     * non-empty local file with STATUS_SUCCESSFUL moves the entry to the completed list. Any other
     * status except STATUS_RUNNING, including -1 for an unknown id, drops the old download and
     * enqueues a new one under a new id. Both paths that do not finish end in
     * addOrUpdateDownloading, which matches by package name.
     */
    public AppInfo resumeDownload(Context context, AppInfo gameApp) {
        int status = DownloadHelper.getInstance(context).queryStatus(gameApp.downloadId);
        if (!TextUtils.isEmpty(DownloadHelper.getInstance(context).getLocalFilename(context, gameApp.downloadId))
                && status == DownloadManager.STATUS_SUCCESSFUL) {
            // 已下载完成，变更状态
            gameApp.status = DownloadStatus.COMPLETE.code;
            DownloadTracker.getInstance(context).takeDownloading(context, gameApp.downloadId);
            DownloadTracker.getInstance(context).addCompleted(context, gameApp);
        } else {
            // 如果不在下载中，移除并重新下载
            if (status != DownloadManager.STATUS_RUNNING) {
                DownloadHelper.getInstance(context).removeDownloads(gameApp.downloadId);
                gameApp.downloadId = DownloadHelper.getInstance(context).enqueueDownload(context, gameApp);
            }
            // 避免重复列表加入
            DownloadTracker.getInstance(context).addOrUpdateDownloading(context, gameApp);
        }

        DownloadTracker.getInstance(context).notifyListener(gameApp.packageName);
        return gameApp;
    }

    /**
     * Matches entries by package name. An existing entry gets the new downloadId and DOWNLOADING
     * status in place, and the passed object is not stored. Otherwise the passed object is set to
     * DOWNLOADING and appended. The list is saved in both cases.
     */
    public void addOrUpdateDownloading(Context context, AppInfo gameApp) {
        synchronized (downloadingApps) {
            boolean contains = false;
            for (AppInfo appInfo : downloadingApps) {
                // 存在，更新下载id
                if (TextUtils.equals(gameApp.packageName, appInfo.packageName)) {
                    appInfo.downloadId = gameApp.downloadId;
                    appInfo.status = DownloadStatus.DOWNLOADING.code;
                    contains = true;
                    saveDownloadingList(context);
                    break;
                }
            }
            if (!contains) {
                gameApp.status = DownloadStatus.DOWNLOADING.code;
                downloadingApps.add(gameApp);
                saveDownloadingList(context);
            }
        }
    }

    /**
     * AppInfo does not override equals, so contains only skips the very same object. A separate
     * AppInfo with equal fields is still added.
     */
    public void addCompleted(Context context, AppInfo appInfo) {
        if (!completedApps.contains(appInfo)) {
            completedApps.add(appInfo);
            saveCompletedList(context);
        }
    }
}
