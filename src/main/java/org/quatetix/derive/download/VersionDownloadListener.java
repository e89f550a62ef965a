/*
 * Adapts DownloadCenter callbacks to the VersionDownloader singleton, acting only when
 * isCurrentTask matches the event URL. Completion and file-exists both call onDownloadFinished,
 * failures go to handleDownloadError, and a still-running event shows a toast. Progress, notify
 * and start events are ignored. The completion toast uses the app label that getAppInfo caches.
 */
package org.quatetix.derive.download;

import android.app.Notification;
import android.content.Context;

import org.quatetix.library.download.DownloadListener;
import org.quatetix.library.views.ToastUtil;

class VersionDownloadListener implements DownloadListener {
	final VersionDownloader downloader;
	
	VersionDownloadListener(VersionDownloader downloader) {
		this.downloader = downloader;
	}
	
	@Override
	public void onDownloadCompleted(Context context, String taskUrl, String fileName, String notes) {
		if(downloader.isCurrentTask(taskUrl)){
			ToastUtil.showText(downloader.getAppInfo(context).label+"新版本下载完成。");
			downloader.onDownloadFinished(context,notes);
		}
	}

	@Override
	public void onProgress(Context context, String taskUrl, String fileName, float current,
			long speed, long remained, float total, long updated ) {
	}

	@Override
	public void onFileExists(Context context, String taskUrl, String notes) {
		if(downloader.isCurrentTask(taskUrl)){
			ToastUtil.showText("新版本已经存在，无需重新下载。");
			// notes is passed on as the file path, so an existing file is installed the same way
			// as a new one.
			downloader.onDownloadFinished(context,notes);
		}
	}
	
	@Override
	public void onDownloadFailed(Context context, String taskUrl, int statusCode, String errorInfo) {
		if(downloader.isCurrentTask(taskUrl)){
			downloader.handleDownloadError(context, statusCode);
		}
	}
	
	@Override
	public void onNotify(Context context, String taskUrl, Notification noti) {
	}

	@Override
	public void onDownloadStarted(Context context, String taskUrl, String fileName) {
	}
	
	@Override
	public void onDownloadRunning(Context context, String taskUrl) {
		if(downloader.isCurrentTask(taskUrl)){
			// Shows a toast only; the task is left unchanged.
			ToastUtil.showText("新版本下载正在进行中，请到通知栏查看。");
		}
	}
}
