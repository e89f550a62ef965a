/*
 * Keeps an in-memory list of install records, persisted through StorageHelper under one storage
 * key, and lets callers add, look up, drop or uninstall entries by package name. refresh reloads
 * the list and prunes records whose package is already installed at the recorded version. Each
 * change to the list is followed by save, so storage mirrors memory. All list access goes through
 * the instance monitor, which the synchronized methods and the synchronized(this) blocks share.
 */
package com.selmetia.sdk.smartbanner.install;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selmetia.sdk.other.PackageHelper;
import com.selmetia.sdk.other.InstallRecord;
import com.selmetia.sdk.other.SdkCore;
import com.selmetia.sdk.other.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstallManager {

    private List<InstallRecord> installs = new ArrayList<>();

    private static InstallManager instance;

    private InstallManager() {

    }

    /**
     * Static synchronized, so lazy creation is guarded by the class lock and only one instance is
     * built.
     */
    public synchronized static InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    /**
     * The list is edited under the instance lock, the same one that save() and refresh() take.
     */
    private void removeInstall(InstallRecord install) {
        synchronized (this) {
            installs.remove(install);
        }
        save();
    }

    private synchronized void save() {
        StorageHelper storage = new StorageHelper();
        if (installs != null) {
            storage.save(SdkCore.getInstance().getContext(), "com.selmetia.sdk.smartbanner.key.ads.install", installs);
        }
    }

    void addInstall(InstallRecord install) {
        synchronized (this) {
            // Removing first and then appending keeps at most one equal record, by
            // InstallRecord.equals, and moves a re-added record to the end.
            installs.remove(install);
            installs.add(install);
        }
        save();
    }

    public void uninstall(String packageName) {
        InstallRecord record = findByPackage(packageName);
        if (record == null) {
            return;
        }

        // The record leaves the list and storage before the uninstall is attempted, so it is gone
        // even when PackageHelper.uninstall throws or the setting is off.
        removeInstall(record);

        StatsReporter.getInstance().report(EventBuilder.buildUninstallStart(record));

        // The package uninstall and its end event happen only when the settings flag equals 1; the
        // start event above is reported either way.
        if (SdkCore.getInstance().getSettings().enabled == 1) {
            try {
                PackageHelper.uninstall(SdkCore.getInstance().getContext(), packageName);
                StatsReporter.getInstance().report(EventBuilder.buildUninstallEnd(record));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            File installFile = new File(record.filePath);
            installFile.delete();
            NotificationManager manager = (NotificationManager) SdkCore.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification cancelled is the one whose id is the package name's hashCode; a
            // failure here or in the file delete is only printed.
            manager.cancel(record.appPackageName.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads the stored records and drops those already installed at the recorded version.
    synchronized void refresh() {
        Context context = SdkCore.getInstance().getContext();
        StorageHelper storage = new StorageHelper();
        installs = storage.load(context, "com.selmetia.sdk.smartbanner.key.ads.install", InstallRecord.class);
        // Size as loaded; the store is rewritten only if the pruned list differs from this count.
        int loadedCount = installs.size();
        PackageManager packageManager = context.getPackageManager();
        // Walking from the end lets remove(i) shift later elements without skipping any; a package
        // that is not installed throws NameNotFoundException and its record is kept.
        for (int i = installs.size() - 1; i >= 0; i--) {
            InstallRecord installRecord = installs.get(i);
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(installRecord.appPackageName, PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    if (TextUtils.equals(installRecord.appVersion, packageInfo.versionName)) {
                        installs.remove(i);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // For example, three records loaded with one matching its installed version leaves two, so
        // the counts differ and the list is written back.
        if (loadedCount != installs.size()) {
            save();
        }
    }

    /**
     * Unlike uninstall, this only drops the record and persists the list, with no events, file
     * deletion or notification cancel.
     */
    public void remove(String packageName) {
        InstallRecord record = findByPackage(packageName);
        if (record == null) {
            return;
        }
        removeInstall(record);
    }

    public InstallRecord findByPackage(String packageName) {
        synchronized (this) {
            for (InstallRecord record : installs) {
                // TextUtils.equals treats two nulls as equal; the first match is returned, the
                // same object held in the list.
                if (TextUtils.equals(packageName, record.appPackageName)) {
                    return record;
                }
            }
        }
        return null;
    }
}
