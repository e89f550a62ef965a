/*
 * Describes one installed app (label, package, version, icon and APK size) as built by
 * AppListManager; two instances are equal when package name and version code match.
 */
package org.quatetix.derive.cache;

import android.graphics.drawable.Drawable;

import org.quatetix.derive.update.BaseBean;
import org.quatetix.library.json.JsonKey;

public class AppInfo extends BaseBean {

	public String label;
	@JsonKey(name = "package_name")
	public String packageName;
	public String versionName;
	public int versionCode;
	public Long apkSize;

	public Drawable icon;

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof AppInfo) {
			AppInfo info = (AppInfo) o;
			// A null packageName never equals anything, not even another AppInfo with a null
			// package.
			return packageName != null && packageName.equals(info.packageName)
					&& versionCode == info.versionCode;
		}

		return false;
	}

}
