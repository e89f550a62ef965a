/*
 * Keeps one process-wide list of AppInfo entries and notifies registered listeners when entries
 * are added or removed. Lookups check the list first. If that fails, they fall back to the
 * PackageManager and build a fresh AppInfo that is not stored. addApp and removeApp are
 * synchronized and act only when the list is non-null. Each one notifies every listener with
 * onAdded or onRemoved, followed by onChanged.
 */
package org.quatetix.derive.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppListManager {
	
	private List<AppInfo> apps;
	private List<String> packageNames = new ArrayList<String>();
	private List<AppListListener> listeners = new ArrayList<AppListListener>();

	private AppListManager() {
	}
	
	private AppInfo buildAppInfo(Context context, ApplicationInfo info) throws NameNotFoundException {
		return buildAppInfo(context, info, true);
	}

	/**
	 * Copies version data from PackageInfo and the label from ApplicationInfo. Only with needIcon
	 * does it also load the icon and set apkSize to the byte length of the public source APK.
	 */
	private AppInfo buildAppInfo(Context context, ApplicationInfo info, boolean needIcon) throws NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
		AppInfo result = new AppInfo();
		result.versionName = pi.versionName;
		result.versionCode = pi.versionCode;
		result.packageName = info.packageName;
		result.label = info.loadLabel(pm).toString();
		if (needIcon) {
			result.icon = info.loadIcon(pm);
			String dir = info.publicSourceDir;
			result.apkSize = new File(dir).length();
		}
		return result;
	}

	private static AppListManager instance;

	/**
	 * Lazily creates the single instance, checking again inside the class lock so two racing
	 * threads do not each create one.
	 */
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

	public AppInfo getAppInfo(Context context, String packageName) {
		return getAppInfo(context, packageName, false);
	}
	
	/**
	 * Returns the first list entry with this package name; failing that, one built from the
	 * PackageManager; failing that, null when the package is not installed. needIcon affects only
	 * the fallback build.
	 */
	public AppInfo getAppInfo(Context context, String packageName, boolean needIcon) {
		AppInfo result = null;
		if (apps != null) {
			for (AppInfo info : apps) {
				if (info.packageName.equals(packageName)) {
					result = info;
					break;
				}
			}
		}
		//如果apps里面找不到，就从包管理去尝试找一找
		if (result == null) {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = null;
			try {
				info = pm.getApplicationInfo(packageName, 0);
			} catch (NameNotFoundException e) {
			}
			if (info != null) {
				try {
					result = buildAppInfo(context, info, needIcon);
				} catch (NameNotFoundException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Removes only the first matching entry, and returns true only when an entry was actually
	 * removed.
	 */
	public synchronized boolean removeApp(String packageName) {
		AppInfo removed = null;
		if (this.apps != null) {
			int size = apps.size();
			int foundIndex = -1;
			for (int i = 0; i < size; i++) {
				AppInfo info = apps.get(i);
				if (info.packageName.equals(packageName)) {
					foundIndex = i;
					break;
				}
			}
			if (foundIndex != -1) {
				removed = this.apps.remove(foundIndex);
				if (listeners != null && !listeners.isEmpty()) {
					for (AppListListener listener : listeners) {
						listener.onRemoved(removed);
						listener.onChanged();
					}
				}
			}
		}
		return removed != null;
	}

	/**
	 * Skips the app's own package. The new entry is built with icon and size. Any current entry,
	 * whether found in the list or rebuilt, is then removed via equals, so it matches on package
	 * name and version code before the new one is appended.
	 */
	public synchronized boolean addApp(Context context, String packageName) {
		boolean added = false;
		if (apps != null && !TextUtils.equals(packageName, context.getApplicationContext().getPackageName())) {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = null;
			try {
				info = pm.getApplicationInfo(packageName, 0);
			} catch (NameNotFoundException e) {
			}
			if (info != null) {
				try {
					AppInfo app = buildAppInfo(context, info);
					AppInfo curApp = getAppInfo(context, packageName, true);
					if (curApp != null) {
						apps.remove(curApp);
					}
					added = apps.add(app);
					if (added && listeners != null) {
						for (AppListListener listener : listeners) {
							listener.onAdded(app);
							listener.onChanged();
						}
					}
				} catch (NameNotFoundException e) {
				}
			}
		}
		return added;
	}

}
