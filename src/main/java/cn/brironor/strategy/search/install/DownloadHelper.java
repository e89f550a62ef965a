/*
 * Wraps the system DownloadManager to queue APK downloads, query their status and saved file path,
 * and start install or launch intents. The manager is fetched once, using the first getInstance
 * Context, and kept in a static field, so getInstance must run before any query or enqueue.
 * Install and launch failures are passed back through DownloadTracker so the listener can refresh
 * that package.
 */
package cn.brironor.strategy.search.install;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.brironor.strategy.search.controller.DownloadTracker;
import cn.brironor.strategy.search.model.AppInfo;

import java.io.File;

import org.quatetix.library.util.StringUtils;
import org.quatetix.library.views.ToastUtil;

/**
 * 下载帮助类
 */
public class DownloadHelper {

	private static DownloadManager downloadManager;
	private static DownloadHelper instance;

	private DownloadHelper() {

	}

	public static Intent buildInstallIntent(String filePath) {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		localIntent.setAction("android.intent.action.VIEW");
		localIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		return localIntent;
	}

	public static DownloadHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadHelper.class) {
				if (instance == null) {
					instance = new DownloadHelper();
					downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				}
			}
		}
		return instance;
	}

	/**
	 * For example, app name "Foo" at version 12 gives "Foo_12", with no extension.
	 */
	private String buildFileName(AppInfo gameApp) {
		return gameApp.appName + "_" + gameApp.versionCode;
	}

	public static void launchApp(Context context, String packageName) {
		Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A null launch intent also covers installed apps with no launcher activity, and those are
		// dropped the same way.
		if (localIntent == null) {
			ToastUtil.showText("应用不存在。");
			// 说明应用已经被卸载，更新清单
			AppListManager.getInstance().removeApp(context, packageName);
			DownloadTracker.getInstance(context).notifyListener(packageName);
		} else {
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(localIntent);
		}
	}

	/**
	 * Returns a DownloadManager.STATUS_* value, or -1 when no row exists for the id. The cursor is
	 * closed on every path.
	 */
	public int queryStatus(long downloadId) {
		DownloadManager.Query q = new DownloadManager.Query();
		q.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(q);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
			return -1;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 下载入队
	 * @param appInfo
	 */
	public long enqueueDownload(Context context, AppInfo appInfo) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appInfo.downloadUrl));
		// Saved under the app-specific external Downloads directory, whose path contains this
		// app's package name; installFromPath checks for that name.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, buildFileName(appInfo));
		request.setShowRunningNotification(true);
		request.setTitle(StringUtils.firstNonEmpty(appInfo.appName, ""));
		// The notification shows while the download runs and stays after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		return downloadManager.enqueue(request);
	}

	/**
	 * 获取下载文件的路径
	 * @param downloadId
	 * @return
	 */
	public String getLocalFilename(Context context, long downloadId) {
		DownloadManager.Query q = new DownloadManager.Query();
		q.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(q);
		try {
			if (cursor.moveToFirst()) {
				// Null when no row exists. An empty value here is treated by installFromPath as a
				// missing file.
				return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	public void removeDownloads(long... ids) {
		downloadManager.remove(ids);
	}

	/**
	 * 从本地安装
	 * @param context
	 * @param path
	 * @param packageName
	 */
	public boolean installFromPath(Context context, String path, String packageName) {
		// An empty path drops the completed entry, and any downloading entry for the package, then
		// returns false.
		if (TextUtils.isEmpty(path)) {
			ToastUtil.showText("文件不存在");
			DownloadTracker.getInstance(context).removeCompleted(context, packageName);
			DownloadTracker.getInstance(context).notifyListener(packageName);
			return false;
		}
		// Paths containing this app's package name, such as files saved by enqueueDownload, open
		// the installer directly; other paths go through ChmodTask first.
		if (path.contains(context.getPackageName())) {
			context.startActivity(buildInstallIntent(path));
		} else {
			new ChmodTask(this, path, context).execute();
		}
		return true;
	}
}
