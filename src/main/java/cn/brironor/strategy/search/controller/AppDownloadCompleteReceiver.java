/*
 * Reacts to system broadcasts. A finished download moves from the downloading list to the
 * completed list in DownloadTracker, and an installed or removed package is added to or dropped
 * from AppListManager. Each handled case then tells the tracker's listener which package changed.
 */
package cn.brironor.strategy.search.controller;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brironor.strategy.search.install.AppListManager;
import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.DownloadStatus;

public class AppDownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {

		// 这里可以取得下载的id，这样就可以知道哪个文件下载完成了。适用与多个下载任务的监听
		String action = intent.getAction();
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// Falls back to -1 when the extra is missing; takeDownloading then finds no match and
			// returns null, so nothing changes.
			long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// 移出正在下载的apk，添加到已下载的apk
			AppInfo appInfo = DownloadTracker.getInstance(context).takeDownloading(context, downId);
			if (appInfo != null) {
				appInfo.status = DownloadStatus.COMPLETE.code;
				DownloadTracker.getInstance(context).addCompleted(context, appInfo);
				DownloadTracker.getInstance(context).notifyListener(appInfo.packageName);
			}
		} else {
			// 处理应用安装和移除
			final String packageName = intent.getDataString().substring(8);
			if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
				AppListManager.getInstance().addInstalledApp(context, packageName);
				DownloadTracker.getInstance(context).notifyListener(packageName);
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				AppListManager.getInstance().removeApp(context, packageName);
				DownloadTracker.getInstance(context).notifyListener(packageName);
			}
		}
	}

}
