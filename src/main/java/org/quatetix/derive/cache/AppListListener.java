/*
 * Callbacks that AppListManager fires on each listener: onRemoved or onAdded, then onChanged.
 */
package org.quatetix.derive.cache;

public interface AppListListener {
	void onChanged();
	void onRemoved(AppInfo info);
	void onAdded(AppInfo info);
}
