/*
 * Base adapter for AppInfo lists that redraws itself once when any of its items has the given
 * package name.
 */
package cn.brironor.strategy.search.ui;

import android.text.TextUtils;

import cn.brironor.strategy.search.model.AppInfo;

import org.quatetix.derive.base.ItemListAdapter;

public abstract class AbstractSearchAdapter extends ItemListAdapter<AppInfo> {

	public void notifyIfMatched(String pkgName) {
		for (AppInfo app : items) {
			if (TextUtils.equals(app.packageName, pkgName)) {
				notifyDataSetChanged();
				break;
			}
		}
	}
}
